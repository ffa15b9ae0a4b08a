/*
 * Builds a feedback email and hands it to whichever mail app the user picks from a chooser. One
 * shared instance is created by the first getInstance call and keeps the context passed then;
 * later calls return that same instance and ignore their argument. The public sendEmail reads the
 * app version name, device model, release and SDK level and folds them into the subject. It then
 * passes the recipient, subject, body text and chooser title, all but the subject taken from
 * resources, to the private overload that builds the send intent.
 */
package com.example.chenxiang.repellent.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.example.chenxiang.repellent.R;

/**
 * 反馈给开发者
 */
public class SendMailUtility {
    private Context c;

    private String appVersionName = "", deviceModel = "", deviceSystemVersion = "";

    private String appID = "";

    private static final String MAIL_ADDRESS = "feedback@mail.example";

    private SendMailUtility(Context c) {
        this.c = c;
    }

    /**
     * 获取实例
     */
    public static SendMailUtility getInstance(Context c) {
        // The outer check skips locking once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SendMailUtility.class) {
                if (instance == null) {
                    instance = new SendMailUtility(c);
                }
            }
        }
        return instance;
    }

    private static SendMailUtility instance = null;

    /**
     * 发送邮件给开发者
     */
    public void sendEmail() {
        // Version, model and release are read again on every call and stored in the fields, so a
        // subject looks like "Title - App(1.2)(Model, 10, 29)".
        appVersionName = getAppVersionName(c);
        deviceModel = android.os.Build.MODEL;
        deviceSystemVersion = android.os.Build.VERSION.RELEASE;
        String subject = c.getResources().getString(R.string.setting_group_zero_child_zero) + " - " + c.getResources().getString(R.string.app_name) + "(" + appVersionName + ")(" + deviceModel + ", " + deviceSystemVersion + ", " + android.os.Build.VERSION.SDK + ")";
        String[] CLIENT_ADDRESS = {MAIL_ADDRESS};
        String CLIENT_TITLE = c.getResources().getString(R.string.CHOOSE_CLIENT_TO_SENDMESSAGE);
        sendEmail(CLIENT_ADDRESS, subject, c.getResources().getString(R.string.MESSAGE_ISSUES_DESCRIPTION), CLIENT_TITLE);
    }

    /**
     * 获取软件相关信息（软件版本、手机型号、系统版本、SDK级别）
     */
    private String getHandSetInfo() {
        String handSetInfo =
                "手机型号:" + android.os.Build.MODEL +
                        ",SDK版本:" + android.os.Build.VERSION.SDK +
                        ",系统版本:" + android.os.Build.VERSION.RELEASE +
                        ",软件版本:" + getAppVersionName(c);
        return handSetInfo;
    }

    /**
     * 获取软件版本号
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            String pkName = c.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkName, 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 发送邮件
     *
     * @param emailReciver 接收者邮箱
     * @param emailSubject 邮件主题
     * @param emailBody    邮件内容
     * @param emailTitle   对话框
     */
    private void sendEmail(String[] emailReciver, String emailSubject, String emailBody, String emailTitle) {
        Intent sender = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks for apps that handle email messages rather than any text
        // sharer.
        sender.setType("message/rfc822");
        sender.putExtra(Intent.EXTRA_EMAIL, emailReciver);
        sender.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        sender.putExtra(Intent.EXTRA_TEXT, emailBody);
        // The chooser makes the user pick an app on each call, with emailTitle as its heading.
        c.startActivity(Intent.createChooser(sender, emailTitle));
    }

}
