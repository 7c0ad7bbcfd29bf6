/*
 * Closes the More screen's update dialog and opens the version's download address with an
 * ACTION_VIEW intent. The dialog is cancelled before the new activity starts.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvemex.hualala.bean.VersionUpdatesInfo;
import com.welvemex.hualala.ui.ConfirmDialog;

final class UpdateDownloadListener implements View.OnClickListener {
    private MoreActivity activity;
    private ConfirmDialog dialog;
    private VersionUpdatesInfo info;

    UpdateDownloadListener(MoreActivity activity, ConfirmDialog dialog, VersionUpdatesInfo info) {
        this.activity = activity;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
        Uri uri = Uri.parse(info.getDownloadUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
