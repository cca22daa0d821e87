/*
 * Hosts an Egret native player that loads the game's web entry page and bridges it to the game
 * SDK, the ad SDK, push registration and crash reporting. The script sends pipe-separated commands
 * on "sendToNative", and the activity replies through "sendToJS" with messages such as
 * "onAdResult|code|reward|adId". SDK init and login outcomes reach this class through
 * SDKCallBackHandler, which finds the activity via DemoUtils. They are cached in static fields and
 * pushed to the script, which can ask for them again later. The bridge handlers must be registered
 * before the player is initialized. Activity lifecycle events are forwarded to the player and to
 * the game SDK.
 */
package com.priravex.cwct;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.galvafen.ad.GalvaFenAdSDK;
import com.galvafen.ad.common.IAdListener;
import com.galvafen.ad.common.IRewardViewListener;
import com.galvafen.ad.common.GalvaFenAdShowCase;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.common.utils.DeviceUtils;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity{
	
  private final String TAG="MainActivity";
    /**
     * -1 means no init result has arrived yet, 1 means success and 0 means any other outcome.
     * While it is -1 the bridge does not answer getSdkInitResult.
     */
    public static int initResult=-1;
    /**
     * Uses the same -1 / 1 / 0 scheme as initResult, set by onSdkLoginResult and read by the
     * getSdkLoginResult bridge command.
     */
    public static  int loginResult=-1;
    /**
     * Set from the latest login callback and echoed to the script next to loginResult.
     */
    public  static String uniqueUserId,authToken;
    private EgretNativeAndroid nativeAndroid;
    /**
     * Null until push registration succeeds. A "pushToken" request that arrives before then gets
     * no reply.
     */
    public static  String pushToken;
    /**
     * Holds the most recent ad request, overwritten by every playAd or playFullAd call.
     */
    public static GalvaFenAdShowCase adShowCase;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.nativeAndroid = new EgretNativeAndroid(this);
        // Without GL ES 2.0 the rest of onCreate is skipped, so no content view is set and no SDK
        // is initialized.
        if (!this.nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        
        /**
         * showFPS--是否在页面顶部显示fps。
         * fpsLogTime--fps数据更新间隔。
         * disableNativeRender--是否禁用原生GL渲染。
         * clearCache--启动时是否清理缓存
         * loadingTimeout--初始化超时时间，0为不限制。
         * immersiveMode--是否使用沉浸模式
         * useCutout--是否使用刘海区域
         */
        this.nativeAndroid.config.showFPS = false;
        // These player settings take effect only because they are assigned before initialize is
        // called below.
        this.nativeAndroid.config.fpsLogTime=30;
        this.nativeAndroid.config.disableNativeRender = false;
        this.nativeAndroid.config.clearCache = false;
        this.nativeAndroid.config.loadingTimeout = 0;
        this.nativeAndroid.config.immersiveMode = true;
        this.nativeAndroid.config.useCutout = true;
        
        /**
         * 设置EgretNativeAndroid.Config之后调用initialize方法传递入口url启动框架，失败时返回false。
         * */
        this.setExternalInterfaces();
        // The bridge handlers were registered just before this call so they exist when the page
        // starts. If initialize returns false, the activity shows a toast and stops setup.
        if (!this.nativeAndroid.initialize("https://tool.egret-labs.org/Weiduan/game/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The player's root layout is shown only after a successful initialize.
        setContentView(this.nativeAndroid.getRootFrameLayout());
        
        
        // SDKCallBackHandler reaches this activity through DemoUtils, so the activity is
        // registered here, before the game SDK init below can report back.
        DemoUtils.getInstance().setContext(this);

        GalvaFenGameConfig m_xyGameConfig = new GalvaFenGameConfig();

        m_xyGameConfig.setDebugState(false);
        m_xyGameConfig.setShowFloat(false);
        m_xyGameConfig.setOrientation(2);

        m_xyGameConfig.setAppId("YOUR_GALVAFEN_APP_ID");
        m_xyGameConfig.setAppKey("YOUR_GALVAFEN_APP_KEY");

        // The init outcome arrives in SDKCallBackHandler.onInitResult, which calls onSdkInitResult
        // to cache it and send it to the script.
        GalvaFenGameSDK.getInstance().init(this, m_xyGameConfig, new SDKCallBackHandler());
        GalvaFenAdSDK.getInstance().init(this);

        XGPushConfig.enableDebug(this, true);

        //注册小米推送服务
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MI_PUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MI_PUSH_APP_KEY");

        //注册魅族推送服务
        XGPushConfig.setMzPushAppId(getApplicationContext(), "YOUR_MZ_PUSH_APP_ID");
        XGPushConfig.setMzPushAppKey(getApplicationContext(), "YOUR_MZ_PUSH_APP_KEY");

        //注册 OPPO 推送服务
        XGPushConfig.setOppoPushAppId(getApplicationContext(), "YOUR_OPPO_PUSH_APP_ID");
        XGPushConfig.setOppoPushAppKey(getApplicationContext(), "YOUR_OPPO_PUSH_APP_KEY");

        // Turns on the vendor push channels whose ids and keys were set above.
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The token is cached so the script can ask for it again with "pushToken" if it
                // missed this push. Handing it to the player happens on the UI thread.
                pushToken=data.toString();
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAndroid.callExternalInterface("sendToJS", "onPushToken|" + pushToken);
                    }
                });
                Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

        //bugly初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }



    /**
     * Maps bridge names to handlers. "sendToNative" carries the script's commands, and the three
     * "@" names only log or report player events.
     */
    private void setExternalInterfaces() {
        this.nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);

                // The first matching prefix wins. For example, "getSdkInitResult" sent while
                // initResult is still -1 matches nothing below and falls through to the final echo
                // branch.
                if (message.startsWith("silenceLogin")) {
                    DemoUtils.getInstance().getContext().silenceLogin();
                }else if (initResult!=-1&&message.startsWith("getSdkInitResult")) {
                    nativeAndroid.callExternalInterface("sendToJS", "onSdkInitResult|"+initResult);
                }else if (loginResult!=-1&&message.startsWith("getSdkLoginResult")) {
                    nativeAndroid.callExternalInterface("sendToJS", "onSdkLoginResult|"+loginResult+"|"+uniqueUserId+"|"+authToken);
                }else if (message.startsWith("playAd")) {
                    // Expects "playAd|rewardName|adId", so the message needs at least three
                    // fields.
                    String[] msg = message.split("\\|");
                    DemoUtils.getInstance().getContext().playAd(msg[1],msg[2]);
                }else if (message.startsWith("playFullAd")) {
                    String[] msg = message.split("\\|");
                    DemoUtils.getInstance().getContext().playFullAd(msg[1],msg[2]);
                }else if (message.startsWith("vibrator")) {
                    String[] msg = message.split("\\|");
                    Vibrator vibrator = (Vibrator)DemoUtils.getInstance().getContext().getSystemService(DemoUtils.getInstance().getContext().VIBRATOR_SERVICE);
                    // For example, "vibrator|200" vibrates for 200 ms. A non-integer field makes
                    // parseInt throw NumberFormatException.
                    vibrator.vibrate(Integer.parseInt(msg[1]));
                }else if (message.startsWith("clientInfo")) {
                    String clientInfo=GalvaFenGameSDK.getInstance().getClientInfo();
                    nativeAndroid.callExternalInterface("sendToJS", "onClientInfoResult|"+clientInfo);
                }else if (message.startsWith("masterID")) {
                    String masterID=GalvaFenGameSDK.getInstance().getMasterID();
                    nativeAndroid.callExternalInterface("sendToJS", "onMasterIDResult|"+masterID);
                }else if (message.startsWith("gameChannelID")) {
                    int gameChannelID=GalvaFenGameSDK.getInstance().getCurrChannel();
                    nativeAndroid.callExternalInterface("sendToJS", "onGameChannelIDResult|"+gameChannelID);
                }else if (message.startsWith("pushToken")) {
                    if(pushToken!=null){
                        nativeAndroid.callExternalInterface("sendToJS", "onPushToken|"+pushToken);

                    }
                }else if (message.startsWith("joinQQGroup")) {
                    String[] msg = message.split("\\|");
                    // Expects "joinQQGroup|key". The reply is 1 if the group page was started and
                    // 0 if starting it threw.
                    boolean isOk=joinQQGroup(msg[1]);
                    int ok=isOk?1:0;
                    nativeAndroid.callExternalInterface("sendToJS", "onJoinQQGroupResult|"+ok);
                }else {
                    // Any unrecognized command is echoed back to the script with a "Get message: "
                    // prefix.
                    nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
                }

            }
        });
        this.nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });
        this.nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        this.nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Script errors are sent to Bugly as caught exceptions and also logged.
                CrashReport.postCatchedException( new Throwable( "onJSError:"+ message ) );
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The player and the game SDK are resumed and paused together with the activity.
        this.nativeAndroid.resume();
       GalvaFenGameSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.nativeAndroid.pause();
        GalvaFenGameSDK.getInstance().onPause();
    }

	/**
	 * Builds a rewarded-video request with the game SDK's open id as user, server "1", one ad and
	 * reward amount "1", and an accepted image size equal to the screen width and height. It then
	 * shows the ad, and each listener event is forwarded to onAdResult with a fixed code.
	 */
	public void playAd(String rewardName, String adId) {
		GalvaFenAdShowCase showCase = new GalvaFenAdShowCase();

        showCase.setAdId(adId);
        showCase.setServerId("1");

        showCase.setUserId(GalvaFenGameSDK.getInstance().getOpenId());

        showCase.setImageAcceptedWidth(DeviceUtils.Density.getWidth(this));

        showCase.setImageAcceptedHeight(DeviceUtils.Density.getHeight(this));

        showCase.setAdCount(1);
        
        // Concatenating with an empty string turns a null reward name into the text "null".
        showCase.setRewardName(""+rewardName);
        showCase.setRewardAmount("1");
        
        this.adShowCase=showCase;
        // Event codes are: 0 loadAdFinal, 1 loadAdSuccess, 2 video complete, 3 reward verified, 4
        // close, 5 ad clicked, 6 shown.
        showCase.setAdListener(new IRewardViewListener() {
            @Override
            public void loadAdFinal() {
                DemoUtils.getInstance().getContext().onAdResult(showCase, 0);
            }

            @Override
            public void loadAdSuccess() {
                DemoUtils.getInstance().getContext().onAdResult(showCase, 1);
            }

            @Override
            public void onVideoComplete() {
                DemoUtils.getInstance().getContext().onAdResult(showCase, 2);

            }

            @Override
            public void onRewardVerify() {
                DemoUtils.getInstance().getContext().onAdResult(showCase, 3);


            }

            @Override
            public void onClickClose() {
                DemoUtils.getInstance().getContext().onAdResult(showCase, 4);
            }

            @Override
            public void onClickAD() {
                DemoUtils.getInstance().getContext().onAdResult(showCase, 5);
            }

            @Override
            public void showAd() {
                DemoUtils.getInstance().getContext().onAdResult(showCase, 6);

            }
                });
        Log.d(TAG,"showRewardVideoAdA: "+adId+", "+rewardName);
        GalvaFenAdSDK.getInstance().showRewardVideoAdA(showCase);
    }

    /**
     * Builds the same kind of request as playAd, but registers a plain IAdListener. The script
     * therefore receives only codes 0, 1, 4, 5 and 6 in onFullAdResult, never 2 or 3.
     */
    private void playFullAd(String rewardName, String adId) {
        GalvaFenAdShowCase showCase = new GalvaFenAdShowCase();

        showCase.setAdId(adId);
        showCase.setServerId("1");

        showCase.setUserId(GalvaFenGameSDK.getInstance().getOpenId());

        showCase.setImageAcceptedWidth(DeviceUtils.Density.getWidth(this));

        showCase.setImageAcceptedHeight(DeviceUtils.Density.getHeight(this));

        showCase.setAdCount(1);

        showCase.setRewardName(""+rewardName);
        showCase.setRewardAmount("1");

        this.adShowCase=showCase;
        showCase.setAdListener(new IAdListener() {
            @Override
            public void loadAdFinal() {
                DemoUtils.getInstance().getContext().onFullAdResult(showCase, 0);

            }

            @Override
            public void loadAdSuccess() {
                DemoUtils.getInstance().getContext().onFullAdResult(showCase, 1);

            }

            @Override
            public void onClickClose() {
                DemoUtils.getInstance().getContext().onFullAdResult(showCase, 4);


            }

            @Override
            public void onClickAD() {
                DemoUtils.getInstance().getContext().onFullAdResult(showCase, 5);

            }

            @Override
            public void showAd() {
                DemoUtils.getInstance().getContext().onFullAdResult(showCase, 6);

            }
        });
        Log.d(TAG,"showFullVideoAdA: "+adId+", "+rewardName);
        // The full-screen ad is requested with showFullVideoAd rather than the reward-video call.
        GalvaFenAdSDK.getInstance().showFullVideoAd(showCase);
    }

    /**
     * The result arrives later in SDKCallBackHandler.onLoginResult.
     */
    public void silenceLogin() {
        GalvaFenGameSDK.getInstance().silenceLogin();
    }


    //登录回调
    public void onSdkLoginResult(int result,String uniqueUserId,String authToken) {
        // The id and token are stored before the result is checked, so they are updated on every
        // call.
        this.uniqueUserId=uniqueUserId;
        this.authToken=authToken;
        // Any code other than 1 is stored as 0. A success is sent as
        // "onSdkLoginResult|1|<id>|<token>".
        if (result==1) {
            this.loginResult=1;
        }else {
            this.loginResult=0;
        }
        nativeAndroid.callExternalInterface("sendToJS", "onSdkLoginResult|"+this.loginResult+"|"+uniqueUserId+"|"+authToken);
    }

    //初始化回调
    public void onSdkInitResult(int result) {

        // Any code other than 1 is stored as 0, so a later getSdkInitResult request is answered
        // with the same value.
        if (result==1) {
            initResult=1;
        }else {
            initResult=0;
        }
        nativeAndroid.callExternalInterface("sendToJS", "onSdkInitResult|"+initResult);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key asks the player to exit the game, and the event is still passed on to the
        // default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.nativeAndroid.exitGame();
        }

        return super.onKeyDown(keyCode, event);
    }

    //激励视频广告回调
    public void onAdResult(GalvaFenAdShowCase showCase, int adResultCode) {
        // Sends "onAdResult|code|rewardName|adId", read from the request the listener was attached
        // to.
        nativeAndroid.callExternalInterface("sendToJS", "onAdResult|"+adResultCode+"|"+showCase.getRewardName()+"|"+showCase.getAdId());
    }

    //全屏视频广告回调
    public void onFullAdResult(GalvaFenAdShowCase showCase, int adResultCode) {
        nativeAndroid.callExternalInterface("sendToJS", "onFullAdResult|"+adResultCode+"|"+showCase.getRewardName()+"|"+showCase.getAdId());
    }

    /**
     * Appends key to a fixed deep-link URI for the group-join page. It returns false when
     * startActivity throws, for example when no installed app can handle that URI.
     */
    public boolean joinQQGroup(String key) {
        boolean isok=false;
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            isok=true;
        } catch (Exception e) {
            // 无法打开手Q加群界面
            isok=false;
        }
        return isok;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on so the game SDK can handle requests it started.
        GalvaFenGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GalvaFenGameSDK.getInstance().onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
        GalvaFenGameSDK.getInstance().onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GalvaFenGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GalvaFenGameSDK.getInstance().onNewIntent(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GalvaFenGameSDK.getInstance().onDestroy();

    }


}
