/*
 * Shows the image popup for the search holder's query on the fragment's activity, then dismisses
 * the holder's progress dialog.
 */
package com.jalridor.apps.ddfive;

class ImagePopupRunnable implements Runnable {
    final ImageSearchRunnable holder;
    final String imageName;

    ImagePopupRunnable(ImageSearchRunnable mc, String s) {
        holder = mc;
        imageName = s;
    }

    public void run() {
        customDialog.showImagePopup(holder.fragment.getActivity(), imageName, holder.query);
        holder.progressDialog.dismiss();
    }
}
