/*
 * Shows an app upgrade prompt and, on confirm, installs the new APK. An update.apk left in the
 * external cache directory is reused when its versionName equals appInfo.file_version; otherwise
 * the downloader fetches appInfo.file_path to that same path, and the progress bar tracks it.
 * Before the system installer is launched, install checks that the APK's package name and
 * signatures match the running app, and deletes the file if they don't. setAppInfo must be called
 * before the dialog is shown, because initData and the confirm click both read appInfo.
 */
package com.ixnetor.smyc.ui.dialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ixnetor.smyc.MyProvider;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.downloader.DownloadTask;
import com.ixnetor.smyc.downloader.Downloader;
import com.ixnetor.smyc.downloader.SimpleTarget;
import com.ixnetor.smyc.entity.AppInfo;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.Toast;

import java.io.File;
import java.util.Arrays;

public class UpgradeDialog extends BaseDialogFragment {

    @BindView(R.id.tv_current)
    TextView mTvCurrent;
    @BindView(R.id.tv_update_tip)
    TextView mTvUpdateTip;
    @BindView(R.id.tv_update_info)
    TextView mTvUpdateInfo;
    @BindView(R.id.tv_upgrade_cancel)
    TextView mCancel;
    @BindView(R.id.tv_upgrade_ok)
    TextView mConfirm;
    @BindView(R.id.progress_bar)
    NumberProgressBar mProgressBar;

    /**
     * Supplied through setAppInfo and never null-checked here, so it has to be set before initData
     * runs.
     */
    private AppInfo appInfo;
    /**
     * Stays null until the downloader's onStart hands the task back. After that, another confirm
     * click calls start on this task instead of building a new download, and cancel stops it.
     */
    private DownloadTask mDownloadTask;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_upgrade;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setAttributes(params);
    }

    @Override
    public void onCreated(View root) {
        // Back presses and outside touches no longer close the dialog, so it closes only through
        // the cancel button or a successful install hand-off.
        setCancelable(false);
    }

    @Override
    public void initData() {
        // Kept hidden until onStart reports that a download has actually begun.
        mProgressBar.setVisibility(View.GONE);

        mTvCurrent.setText(String.format("当前版本：V%s", "1.0.124"));
        mTvUpdateTip.setText(String.format("发现新版本：V%s", appInfo.file_version));
    }

    @OnClick({R.id.tv_upgrade_cancel, R.id.tv_upgrade_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_upgrade_cancel:
                if (mDownloadTask != null) mDownloadTask.stop();
                dismiss();
                break;
            case R.id.tv_upgrade_ok:
                // 校验已下载的文件
                String path = getActivity().getExternalCacheDir().getAbsolutePath() + "/update.apk";
                File downloadFile = new File(path);
                // A leftover file counts as usable only when PackageManager can parse it and its
                // versionName equals the advertised version. Any other case falls through to a
                // download that overwrites the same path.
                if (downloadFile.isFile()) {
                    PackageInfo info = getApkInfo(path);
                    if (info != null && appInfo.file_version != null && appInfo.file_version.equals(info.versionName)) {
                        install(path);
                        return;
                    }
                }
                // 文件校验为不可用 则重新下载文件
                if (mDownloadTask == null) {
                    Downloader.gen()
                            .build()
                            .url(StringUtils.getUrl(appInfo.file_path))
                            .setPath(path).setDownloadListener(new SimpleTarget() {
                        @Override
                        public void onStart(DownloadTask task) {
                            mDownloadTask = task;
                            mProgressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(long totalLength, long completedLength) {
                            if (mProgressBar != null) {
                                // The percentage is computed in double before the cast, so 512 of
                                // 2048 bytes gives 0.25 * 100 = 25 rather than truncating to 0
                                // through long division.
                                mProgressBar.setProgress((int) (1.0 * completedLength / totalLength * 100));
                            }
                        }

                        @Override
                        public void onComplete(String path) {
                            // The downloaded file still goes through the package and signature
                            // check inside install.
                            install(path);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // The bound views are nulled on unbind, so a failure arriving after
                            // the dialog is gone only shows the toast.
                            if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                            Toast.showErr(e.getMessage());
                            e.printStackTrace();
                        }
                    })
                            .start();
                } else {
                    mDownloadTask.start();
                }
                break;
        }
    }

    /**
     * Returns null when the fragment is detached or the archive can't be parsed. Flags 0 is enough
     * because only versionName is read.
     */
    private PackageInfo getApkInfo(String apkPath) {
        if (getContext() != null) {
            return getContext().getPackageManager()
                    .getPackageArchiveInfo(apkPath, 0);
        }
        return null;
    }

    /**
     * Returns true only when the archive has the app's own package name, carries at least one
     * signature, and its signature array equals the installed one. A detached fragment or a
     * missing package gives false.
     */
    private boolean matchesInstalledApp(String apkPath) {
        if (getContext() == null) return false;
        PackageManager pm = getContext().getPackageManager();
        String packageName = getContext().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || !packageName.equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both arrays must hold the same
            // signatures in the same order.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void install(String filePath) {
        // With no view the dialog is already torn down, so nothing is installed and the file stays
        // for the next confirm.
        if (getView() != null) {
            File apkFile = new File(filePath);
            // 校验安装包的包名与签名是否与当前应用一致
            if (!matchesInstalledApp(filePath)) {
                // Deleting the rejected file keeps the next confirm click from reusing it without
                // a download.
                apkFile.delete();
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                Toast.showErr("安装包校验失败");
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Needed because the installer activity is started as a separate task from this
            // dialog.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Android N 及以上通过 FileProvider 提供 content Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The installer needs this grant to open the content Uri built below.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = MyProvider.getUriForFile(getContext()
                        , String.format("%s.fileprovider", "com.ixnetor.smyc"), apkFile);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }

            startActivity(i);
            dismiss();
        }
    }

    /**
     * Returns this so the call can be chained when creating the dialog.
     */
    public UpgradeDialog setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        return this;
    }

}
