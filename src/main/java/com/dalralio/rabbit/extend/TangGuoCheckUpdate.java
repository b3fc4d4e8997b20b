/*
 * Checks whether a newer version of this app is published and, if so, offers to download it in a
 * dialog. checkUpdate builds a namespace-aware SAX reader with external entities turned off, then
 * a worker thread waits two seconds, fetches the update descriptor through
 * SmartStoreUtil.parse_update and reads the installed version. The worker posts a message to a
 * Handler created on the calling thread, which compares the versions there and shows the dialog;
 * confirming queues the download through SmartStoreUtil.download. isTangGuoPaiExist separately
 * tests whether one fixed package is installed.
 */
package com.dalralio.rabbit.extend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.dalralio.rabbit.R;

import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

public class TangGuoCheckUpdate {
    /**
     * The message code the worker sends and the Handler tests for when the check has finished.
     */
    private int CHECK_UPDATE_COMPLETE = 1;
    private SAXParserFactory saxFactory;
    private SAXParser saxParser;
    private XMLReader reader;
    /**
     * Written by the worker thread and read by the Handler and the dialog once the completion
     * message arrives.
     */
    private ApkInfo updateApk;
    private Handler handler;
    private String version;
    private Context mContext;
    /**
     * type_update and type_net select what the dialog buttons do.
     */
    private int type_update = 11;
    private int type_net = 10;
    private int on_update = 0;
    private final String tangGuoPaiPackageName = "com.dalralio.candy";

    public TangGuoCheckUpdate(Context context){
        this.mContext = context;
    }

    /**
     * Scans all installed packages for the fixed package name; a linear search over the whole
     * list.
     */
    public boolean isTangGuoPaiExist(){
        PackageManager pManager = this.mContext.getPackageManager();
        List<PackageInfo> pakList = pManager.getInstalledPackages(0);

        for(PackageInfo info : pakList){
            if(tangGuoPaiPackageName.equals(info.packageName)){
                return true;
            }
        }

        return false;
    }

    /**
     * Must be called on a thread with a Looper, such as the main thread, because the Handler built
     * here binds to the calling thread and the dialog is shown from it.
     */
    public void checkUpdate(){
        initParser();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == CHECK_UPDATE_COMPLETE) {
                    if (updateApk != null) {
                        if (version != null) {
                            // The dialog appears only when the published version is strictly
                            // newer, as "1.10" against "1.9", and on_update is 0.
                            if (SmartStoreUtil.compareVersion(updateApk.getVersion(), version) > 0 && on_update == 0) {
                                showDialog(mContext
                                                .getString(R.string.app_name)
                                                + mContext
                                                .getString(R.string.update_title),
                                        mContext.getString(R.string.update_info,
                                                updateApk.getVersion())
                                                + "\n" + "  "
                                                + updateApk
                                                .getDesc(),
                                        type_update);

                            }
                        }
                    }
                }
            }
        };
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Gives the worker thread a Looper so that parse_update can create its failure
                // toast here.
                Looper.prepare();
                updateApk = SmartStoreUtil.parse_update(mContext, reader);

                ApkInfo apk = SmartStoreUtil.getInstalledApp(mContext, mContext.getPackageName());
                if(apk != null){
                    version = apk.getVersion();
                }

                //通知主页面完成检测任务
                handler.sendMessage(handler
                        .obtainMessage(CHECK_UPDATE_COMPLETE));
            }
        }.start();
    }

    /**
     * Exceptions are swallowed, so on failure the reader stays null.
     */
    private void initParser(){
        try {
            saxFactory = SAXParserFactory.newInstance();
            // 打开命名空间
            saxFactory.setNamespaceAware(true);
            saxParser = saxFactory.newSAXParser();
            // 创建一个支持sax特性的（sax2）的XMLReader对象
            reader = saxParser.getXMLReader();
            // do not resolve external entities in the downloaded XML
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        } catch (Exception e) {

        }
    }

    private void showDialog(final String title, final String msg, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(mContext.getString(R.string.btn_confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For the network type, confirm opens the wireless settings screen.
                        if (type == type_net) {
                            mContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        } else if (type == type_update) {
                            // Clears the detail URL and renames the entry to the app name, so the
                            // download file is DOWN_DIR plus the app name plus ".apk".
                            updateApk.setDetail_url("");
                            if (SmartStoreUtil.checkExternalStorage()) {
                                updateApk
                                        .setName(mContext
                                                .getString(R.string.app_name));
                                SmartStoreUtil.download(mContext, updateApk);
                                dialog.dismiss();
                            }
                        }

                    }
                });
        builder.setNegativeButton(mContext.getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == type_net) {
                            dialog.dismiss();

                        } else {
                            dialog.dismiss();
                        }

                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (type == type_net) {
                } else {
                }

            }
        });
        builder.create().show();
    }
}
