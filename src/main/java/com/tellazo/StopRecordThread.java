/*
 * Calls JNI.stopVideoRecord on its own thread, so the call does not run on the thread that handled
 * the record-button tap.
 */
package com.tellazo;

class StopRecordThread extends Thread {

    final RecordClickListener parent;

    StopRecordThread(RecordClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
    	JNI.stopVideoRecord();
    }
}
