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

           SimpleDateFormat sdfDate = null, sdfTime = null;
           String Time = new String();
                    String Date = new String();
                    String recordFile = null;
                    Calendar cal = null;
                    java.util.Date currentDate = null;

                    cal = Calendar.getInstance();
                    currentDate = cal.getTime();
                    sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                    Date = sdfDate.format(currentDate);

                    File fileDir = new File(Environment.getExternalStorageDirectory()
                                   .getPath()
                                   + "/" + "ZView" + "/"+ Data.devices.get(parent.player.deviceIndex).getName() + "/video/");
                    if (!fileDir.exists()) {
                           fileDir.mkdirs();
                    }
                    recordFile = fileDir.getPath();
                    sdfTime = new SimpleDateFormat("HH-mm-ss"); // no colons: FAT storage refuses them

                    Time = sdfTime.format(new Date(System.currentTimeMillis()));
                    if (parent.player.quality.equals("hd"))
                           recordFile += "/" + "720P" + "_" + Date + "_" + Time + ".264";
                    else
                           recordFile += "/" + "VGA" + "_" + Date + "_" + Time + ".264";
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
