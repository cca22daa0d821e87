/*
 * Builds and posts one progress notification, choosing the platform API by Android version.
 * Builder collects the settings. build returns V26 on API 26 and above, where a notification
 * channel is needed, and V11 otherwise. Both subclasses keep their platform builder after
 * notifyNotification, so updateProgress can change the bar and repost it under the same id, and
 * cancel removes it by that id. notifyNotification must therefore run before updateProgress.
 */
package com.galvafen.sdk.utils.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.galvafen.sdk.CoreInnerSDK;

/**
 * Description: 封装Notification兼容版本信息
 */
public abstract class NotificationCompat {

    /**
     * Settings shared by both subclasses. They read its private fields directly, which the nesting
     * allows.
     */
    public Builder builder;
    public NotificationManager mNotificationManager;

    /**
     * Only stores values. Unset ints stay 0 and unset strings stay null until a subclass reads
     * them.
     */
    public static class Builder {

        private int notificationID;
        private String channelID;
        private String channelName;
        private String contentTitle;
        private String contentText;
        private int smallIcon;
        private int color;
        private int progressMax;
        private int progress;
        private boolean indeterminate;

        public Builder setProgress(int progressMax, int progress, boolean indeterminate) {
            this.progressMax = progressMax;
            this.progress = progress;
            this.indeterminate = indeterminate;
            return this;
        }

        public Builder setChannelID(String channelID) {
            this.channelID = channelID;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setNotificationID(int notificationID) {
            this.notificationID = notificationID;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public NotificationCompat build() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new V26(this) : new V11(this);
        }
    }


    public NotificationCompat(Builder builder) {
        this.builder = builder;
        // The NotificationManager is fetched once from the activity held by CoreInnerSDK, so that
        // activity must exist when build is called.
        mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Activity getActivity() {
        return CoreInnerSDK.getInstance().getContext();
    }

    public void cancel() {
        // Removes what was posted under the builder's id, the id both subclasses use for every
        // notify call.
        mNotificationManager.cancel(builder.notificationID);
    }

    public abstract void notifyNotification();

    public abstract void updateProgress(int progressMax, int progress, boolean indeterminate);

    private static class V26 extends NotificationCompat {

        private Notification.Builder mBuilder;

        public V26(Builder builder) {
            super(builder);
        }

        @Override
        public void notifyNotification() {
            // IMPORTANCE_MAX lets the notification show prominently. Sound, lights and vibration
            // are turned off so that frequent progress reposts stay silent.
            NotificationChannel mChannel = new NotificationChannel(builder.channelID, builder.channelName, NotificationManager.IMPORTANCE_MAX);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            // The channel must exist before posting, because on API 26 and above the notification
            // is bound to the channel id given to its builder.
            mNotificationManager.createNotificationChannel(mChannel);


            mBuilder = new Notification.Builder(getActivity(), builder.channelID)
                    .setSmallIcon(builder.smallIcon)
                    .setColor(builder.color)
                    .setContentTitle(builder.contentTitle)
                    .setContentText(builder.contentText)
                    .setProgress(builder.progressMax, builder.progress, builder.indeterminate);
            // mBuilder is kept so that updateProgress changes only the bar and reuses everything
            // else.
            mNotificationManager.notify(builder.notificationID, mBuilder.build());
        }

        @Override
        public void updateProgress(int progressMax, int progress, boolean indeterminate) {
            // Posting again with the same id replaces the shown notification instead of adding
            // another. mBuilder is null until notifyNotification has run.
            mBuilder.setProgress(progressMax, progress, indeterminate);
            mNotificationManager.notify(builder.notificationID, mBuilder.build());
        }
    }


    /**
     * Api11-26 -> 适配
     */
    private static class V11 extends NotificationCompat {

        private android.support.v4.app.NotificationCompat.Builder mBuilder;

        public V11(Builder builder) {
            super(builder);
        }

        @Override
        public void notifyNotification() {
            // Below API 26 there are no channels, so channelID and channelName go unused here.
            // Priority and a single-zero vibration pattern are set on the notification itself
            // instead.
            mBuilder = new android.support.v4.app.NotificationCompat.Builder(getActivity())
                    .setSmallIcon(builder.smallIcon)
                    .setPriority(android.support.v4.app.NotificationCompat.PRIORITY_HIGH)
                    .setContentTitle(builder.contentTitle)
                    .setColor(builder.color)
                    .setContentText(builder.contentText)
                    .setVibrate(new long[]{0})
                    .setProgress(builder.progressMax, builder.progress, builder.indeterminate);
            mNotificationManager.notify(builder.notificationID, mBuilder.build());

        }

        @Override
        public void updateProgress(int progressMax, int progress, boolean indeterminate) {
            // Reposts under the same id as in V26, so the existing notification is replaced, and
            // it likewise needs notifyNotification to have set mBuilder.
            mBuilder.setProgress(progressMax, progress, indeterminate);
            mNotificationManager.notify(builder.notificationID, mBuilder.build());
        }

    }

}
