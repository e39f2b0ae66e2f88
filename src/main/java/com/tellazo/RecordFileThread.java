/*
 * Opens the output file for a new recording off the main thread. It builds a folder under external
 * storage named after the current device, creates it when absent, and names the file by quality,
 * date and time with a .264 extension. If JNI cannot open the file, it clears recording, posts
 * message 39, stops the recorder and ends the player with an error.
 */
package com.tellazo;

import android.os.Environment;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class RecordFileThread extends Thread {

    final RecordClickListener parent;

    RecordFileThread(RecordClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {

                    Calendar cal = Calendar.getInstance();
                    java.util.Date currentDate = cal.getTime();
                    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                    String date = sdfDate.format(currentDate);

                    File fileDir = new File(Environment.getExternalStorageDirectory()
                                   .getPath()
                                   + "/" + "ZView" + "/"+ Data.devices.get(parent.player.deviceIndex).getName() + "/video/");
                    // mkdirs also creates every missing parent folder, such as ZView and the
                    // device-name folder.
                    if (!fileDir.exists()) {
                           fileDir.mkdirs();
                    }
                    String recordFile = fileDir.getPath();
                    SimpleDateFormat sdfTime = new SimpleDateFormat("HH-mm-ss"); // no colons: FAT storage refuses them

                    // This java.sql.Date is formatted like any java.util.Date, by its millisecond
                    // value.
                    String time = sdfTime.format(new Date(System.currentTimeMillis()));
                    // Any quality other than "hd" gets the VGA prefix, and the name has the form
                    // prefix_yyyy-MM-dd_HH-mm-ss.264.
                    if (parent.player.quality.equals("hd"))
                           recordFile += "/" + "720P" + "_" + date + "_" + time + ".264";
                    else
                           recordFile += "/" + "VGA" + "_" + date + "_" + time + ".264";
                    System.out.println(recordFile);
                    if (1 != JNI.openVideoFile(recordFile)) {
                           parent.player.recording = false;
                           parent.player.handler.sendMessage(parent.player.handler
                                        .obtainMessage(39));
                           JNI.stopVideoRecord();
                           parent.player.errorToFinish("录像文件保存失败！！！");
                           return;
                    }
    }
}
