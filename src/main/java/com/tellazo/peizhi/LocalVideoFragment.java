/*
 * Lists the recordings saved for the current device in its video directory on external storage,
 * lets each be played or deleted, and finishes the activity from its back view. The directory
 * path, file list and adapter sit in package-visible fields that the row and dialog listeners read
 * and replace.
 */
package com.tellazo.peizhi;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tellazo.R;
import com.tellazo.Data;
import com.tellazo.file.FileScanner;

import java.io.File;
import java.util.ArrayList;

public class LocalVideoFragment extends Fragment{

	ListView fileListView;
	LocalFileAdapter localAdapter;
	/**
	 * Both device fields are read from Data.devices when the fragment is constructed, using
	 * LocalPictureAndVideo.devicePosition at that moment.
	 */
	private String channelName = Data.devices.get(LocalPictureAndVideo.devicePosition).getAddress();
	private String deviceId = Data.devices.get(LocalPictureAndVideo.devicePosition).getName();
	/**
	 * Ends in '/', giving external storage + "/ZView/" + device name + "/video/";
	 * FileScanner.list264Paths scans this directory here and after each delete.
	 */
	String videoDirPath = Environment.getExternalStorageDirectory().getPath() + "/ZView"  
			 + "/"+deviceId+"/"+"video"+"/";
	ArrayList fileList;
	private TextView titleView;
	private View backButton;
	AlertDialog deleteDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.peizhi_replayrecord_local, container,false);
		fileListView = (ListView)v.findViewById(R.id.localrecordfile_listview);
		  
    	fileList = (ArrayList)FileScanner.list264Paths(videoDirPath);
    	localAdapter = new LocalFileAdapter(this,getActivity(),fileList);
    	fileListView.setAdapter(localAdapter);
    	titleView = (TextView)v.findViewById(R.id.local_video_title);
		titleView.setText(Data.devices.get(LocalPictureAndVideo.devicePosition).getAddress());
		backButton = v.findViewById(R.id.local_video_back);
		backButton.setOnClickListener(new BackClickListener(this));
		return v;
	}
	
	public void deleteRecursive(File dir)  
	{  
	 // Children are deleted depth first before their directory, because File.delete removes a
	 // directory only when it is empty; a path that is neither file nor directory is left alone.
	 if(dir.isFile())  
	 {  
	  dir.delete();  
	 }  
	 else if (dir.isDirectory()) {  
	   
	  File[] files = dir.listFiles();  
	  // A null listing is handled like an empty directory.
	  if(files == null || files.length == 0)  
	  {  
	   dir.delete();  
	  }else {  
	    
	   for (int i = 0;i <files.length;i++) {  
	     
	                  deleteRecursive(files[i]);  
	                   
	                 }  
	    
	      dir.delete();  
	    
	     }       
	 
	 }  
	}
	
}
