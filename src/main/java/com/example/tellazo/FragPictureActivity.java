/*
 * Shows the picture paths passed in the "picList" extra as a grid; a tap opens them in
 * PicLoaderForAlarm and a long press offers deletion. The listeners and the adapter share
 * picPaths, which the adapter sorts in place, so grid positions index that list directly.
 */
package com.example.tellazo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;

public class FragPictureActivity extends Activity {
	
	public void deleteRecursively(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			// listFiles returns null when the folder can't be read; the folder is then deleted
			// directly.
			if( files == null || files.length == 0) {
				file.delete();
			} else {
				// Children go first because File.delete fails on a directory that is not empty.
				for( int i = 0; i < files.length; i++ ) {
					deleteRecursively( files[i] );
				}
				file.delete();
			}
		}
	}
	
	GridView gridView = null;
	PictureAdapter adapter;
	ArrayList picPaths;
	private View backButton;
	AlertDialog deleteDialog;
	private String tag = "LocalFragmentPicture";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_picture);
		gridView = (GridView)findViewById(R.id.gridview);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		picPaths = bundle.getStringArrayList("picList");
		adapter = new PictureAdapter(this, picPaths);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PictureItemClickListener(this));
		gridView.setOnItemLongClickListener(new PictureItemLongClickListener(this));
		backButton = findViewById(R.id.local_picture_back);
		backButton.setOnClickListener(new FragBackClickListener(this));
	}

}
