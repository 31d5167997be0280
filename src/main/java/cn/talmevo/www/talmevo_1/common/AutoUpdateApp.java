/*
 * Compares the installed app's version name, read as a number, with a server version. When the
 * server's version is higher, it asks the user to update, downloads the package with a progress
 * dialog, checks the signatures and hands the file to the system installer. Control runs from
 * startUpdate to the prompt's positive button, then to downloadAppInstallPackage, whose success
 * callback calls isSignedAsInstalledApp before installAppPackage. startUpdate must run first,
 * because it stores the server version that names the downloaded file. The auto-execute flag
 * decides whether this is a background check or one the user asked for.
 */
package cn.talmevo.www.talmevo_1.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.multithread.NetworkUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/*
 * 负责下载APP并更新
 */
public class AutoUpdateApp{
    private Context context;
    private String downloadUrl;
    private Double dblServerVersion;
    private ProgressDialog updateProgressDialog;
    /**
     * True for a background check, which records the prompt date and stays silent when already
     * current. False for a check the user asked for, which reports the current version instead.
     */
    private boolean blnIsAutoExecute = true;

    public AutoUpdateApp(Context context,String downloadUrl,boolean blnIsAutoExecute){
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.blnIsAutoExecute = blnIsAutoExecute;
    }

    public void startUpdate(Double dblServerVersion){
        this.dblServerVersion = dblServerVersion;
        //调用包管理器
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String strVersionName = packageInfo.versionName;  //获取版本号
            // An empty version name counts as 0, so any positive server version, such as 1.2, is
            // newer and the prompt appears.
            Double dblClientVersionNo = 0d;
            if (!TextUtils.isEmpty(strVersionName)) {
                dblClientVersionNo = Double.valueOf(strVersionName);
            }

            // The comparison is numeric, not textual: "1.10" parses to 1.1, so it ranks below a
            // server version of 1.2.
            if(dblServerVersion > dblClientVersionNo){
                //记录下最后一次提示自动更新的日期
                if(context instanceof BaseActivity && blnIsAutoExecute){
                    ((BaseActivity)context).globalCookie.setLastPromptAutoUpdateDate(GlobalUtil.formatDateString(GlobalUtil.getDateNowString(), "yyyy-MM-dd"));
                }
                showPromptUpdateDialog();
            }else if(!blnIsAutoExecute){
                MessageBox.showPromptDialog(context, R.string.default_prompt_title, "当前版本是" + "V" + strVersionName + "，已经是最新版本了");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Declining only closes the dialog; the download starts only from the positive button.
     */
    private void showPromptUpdateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本升级");
        builder.setMessage("检测到新版本，请及时更新！");
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadAppInstallPackage();
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void downloadAppInstallPackage(){
        updateProgressDialog = new ProgressDialog(context);
        updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updateProgressDialog.setMessage("正在下载更新,请稍候...");
        updateProgressDialog.setIndeterminate(false);
        // Touching outside cannot close the dialog, so it stays until the success or failure
        // callback dismisses it.
        updateProgressDialog.setCanceledOnTouchOutside(false);
        updateProgressDialog.show();
        HttpUtils hu = new HttpUtils();// 返回一个HttpUtils实例

        //相对地址补全为服务器地址
        if(!downloadUrl.startsWith("http")){
            downloadUrl = "https://203.0.113.10/" + downloadUrl;
        }

        StringBuilder sbUpdatedAPKFolder = GlobalUtil.getAppRootFolderPath().append(File.separator).append("UpdatedAPK").append(File.separator);
        // Appending changes the builder itself, so from here on it holds the full file path. With
        // server version 2.5 the path ends in UpdatedAPK/TalmeVo2.5.apk, and a version of 0 or
        // less gives TalmeVo.apk.
        String strLocalFilePath = sbUpdatedAPKFolder.append(dblServerVersion > 0? "TalmeVo" + dblServerVersion + ".apk":"TalmeVo.apk").toString();
        //若同名的升级包已经存在，删除之
        File updatedAPKFolder = new File(sbUpdatedAPKFolder.toString());
        if(updatedAPKFolder.exists()){
            updatedAPKFolder.delete();
        }
        hu.download(NetworkUtils.toServerUrl(downloadUrl),strLocalFilePath,true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                updateProgressDialog.dismiss();
                File apkFile = responseInfo.result;
                // A null result, or a package whose name or signatures differ from the installed
                // app, is deleted instead of installed.
                if (apkFile != null && isSignedAsInstalledApp(apkFile)) {
                    installAppPackage(apkFile);
                } else {
                    if (apkFile != null) {
                        apkFile.delete();
                    }
                    MessageBox.showErrorDialog(context, "更新失败！安装包校验未通过");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Both values are shown in kilobytes; a 5,242,880-byte download gives a maximum of
                // 5120.
                updateProgressDialog.setMax((int) total / 1024);
                updateProgressDialog.setProgress((int) current / 1024);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateProgressDialog.dismiss();
                // The message string from the library is appended to the error text.
                MessageBox.showErrorDialog(context, "更新失败！" + s);
            }
        });
    }

    /**
     * Returns true only when the archive parses, has this app's package name, and has a signature
     * set equal to the installed app's. Comparing sets ignores order and repeated entries. Any
     * missing or empty signature array, or a failed lookup, gives false.
     */
    private boolean isSignedAsInstalledApp(File file){
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the file through an ACTION_VIEW intent with a file URI and the APK MIME type, so the
     * system package installer handles it.
     */
    private void installAppPackage(File file){
        Intent iParam = new Intent();
        iParam.setAction("android.intent.action.VIEW");
        iParam.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(iParam);
    }
}
