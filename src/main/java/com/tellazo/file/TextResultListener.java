/*
 * Shows a saved user name in the manager's name field, leaving the field unchanged for null or
 * empty text.
 */
package com.tellazo.file;

class TextResultListener implements UserNameCallback {
    final AccountManager manager;

    TextResultListener(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUserNameSaved(String text) {
        if (text != null && !text.equals("")) {
            this.manager.nameText.setText(text);
        }
    }
}
