/*
 * Runs CodingDialog.sendCode on whatever thread starts it; in CodingDialog that is a new one.
 */
package com.tellazo.peizhi;

class CodingRunnable implements Runnable
{

    final CodingDialog owner;

    CodingRunnable(CodingDialog codingdialog)
    {
        owner = codingdialog;
    }

    public void run()
    {
        owner.sendCode();
    }
}
