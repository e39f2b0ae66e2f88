/*
 * Shows the images saved locally for the device at LocalPictureAndVideo.devicePosition in a grid,
 * titled with that device's address. The image paths come from FileScanner over the device's
 * picture folder on external storage each time the view is created. Taps, long taps, back and
 * delete are handed to listener classes that hold this fragment, and deleteRecursive removes a
 * file or a whole folder tree. The multi-choice callbacks return false or do nothing, and a false
 * from onCreateActionMode cancels the action mode.
 */
package com.tellazo.peizhi;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.tellazo.PictureAdapter;
import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.file.FileScanner;

import java.io.File;
import java.util.ArrayList;

public class LocalPictureFragment extends Fragment implements
		AbsListView.MultiChoiceModeListener {
	PictureAdapter adapter;
	GridView gridView = null;
	ArrayList<String> imagePaths;
	AlertDialog deleteDialog;
	private String tag = "LocalFragmentPicture";
	
	private TextView titleView;
	private View backButton;
	private View deleteButton;
	
	/**
	 * Both fields are resolved when the fragment is constructed, so devicePosition must be set
	 * before then; the folder is ".../ZView/<device name>/picture/".
	 */
	private String deviceName = Data.devices
			.get(LocalPictureAndVideo.devicePosition).getName();
	private String picturePath = Environment.getExternalStorageDirectory()
			.getPath() + "/ZView" + "/" + deviceName + "/" + "picture" + "/";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(tag, "=====onCreateView()");

		View view = inflater.inflate(R.layout.local_frag_picture, container,
				false);

		gridView = (GridView) view.findViewById(R.id.gridview);
		gridView.setMultiChoiceModeListener(this);

		// The scan runs each time the view is created, so returning to this fragment rebuilds the
		// grid from what is on disk.
		imagePaths = (ArrayList<String>) FileScanner
				.listImagePaths(picturePath);
		adapter = new PictureAdapter(getActivity(), imagePaths);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new LocalPictureClickListener(this));
		gridView.setOnItemLongClickListener(new LocalPictureLongClickListener(this));
		
		titleView = (TextView)view.findViewById(R.id.local_picture_title);
		titleView.setText(Data.devices
				.get(LocalPictureAndVideo.devicePosition).getAddress());
		backButton = view.findViewById(R.id.local_picture_back);
		backButton.setOnClickListener(new CloseClickListener(this));
		deleteButton = view.findViewById(R.id.local_picture_delete);
		deleteButton.setOnClickListener(new EmptyClickListener(this));
		return view;
	}

	/**
	 * Deletes depth-first so each folder is already empty when its own delete runs; a path that is
	 * neither file nor folder, such as a missing one, is left alone, and the results of delete are
	 * not checked.
	 */
	public void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isFile()) {
			fileOrDirectory.delete();
		} else if (fileOrDirectory.isDirectory()) {
			File[] list = fileOrDirectory.listFiles();
			// listFiles returns null when the folder cannot be listed, and then only the folder
			// itself is tried.
			if (list == null || list.length == 0) {
				fileOrDirectory.delete();
			} else {
				for (int i = 0; i < list.length; i++) {
					deleteRecursive(list[i]);
				}
				fileOrDirectory.delete();
			}
		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked) {
	}

}
