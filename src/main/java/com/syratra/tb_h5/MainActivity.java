/*
 * Hosts an H5 page in a full-screen WebView and connects it to native features: ad loading, app
 * download and launch, file picking and device identifiers. onCreate reads device identifiers,
 * keeping the Android ID at once and the OAID when its asynchronous callback arrives, then
 * configures the WebView and loads ConfigInfo.h5Url. Page scripts call the objects registered
 * under "dysdk" and "android". Results go back to the page as script: download progress through
 * webView.loadUrl, ad events through callBack2H5 with a JSON object whose "code" is 0 on failure
 * and 1 or 2 on success or reward. A page file request is held in uploadFile or uploadFiles until
 * onActivityResult answers and clears it.
 */
package com.syratra.tb_h5;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.tb.mob.TbAudioManager;
import com.tb.mob.TbManager;
import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;
import com.tb.mob.saas.VideoFragmentActivity;
import com.tb.mob.utils.RequestPermission;
import com.syratra.tb_h5.utils.AppUtils;
import com.syratra.tb_h5.utils.DownLoadManager;
import com.syratra.tb_h5.utils.PhoneUtils;
import com.syratra.tb_h5.utils.TooMeeUtils;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.xlx.speech.voicereadsdk.bean.AdReward;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that owns the WebView and every bridge object; the inner classes reach webView,
 * a_container and the cached identifiers through the enclosing instance, so they only work while
 * this activity exists.
 */
public class MainActivity extends AppCompatActivity {

    private final static String TAG = "MainActivity";

    /**
     * Looked up in initWebView during onCreate; the lifecycle methods, back handling and every
     * bridge callback use it, so initWebView must run before any of them.
     */
    private WebView webView;
    /**
     * Found in initWebView, but onProgressChanged does nothing, so page progress never reaches
     * this bar.
     */
    public ProgressBar progressBar;
    /**
     * When false, back always runs the default activity handling, even if the WebView has history
     * to go back to.
     */
    public boolean isBackPressedSupport = true;

    /**
     * Written only by the asynchronous OAID callback; it stays null until that callback runs, and
     * stays null for good if the error callback fires instead.
     */
    private String oaid;
    /**
     * Set once in onCreate and later reported to the page under key "6" by getDeviceIdArray.
     */
    private String androidID;

    /**
     * Static handler on the main looper. JavaScript interface methods are not called on the UI
     * thread, so bridge code posts view and WebView work here.
     */
    private static Handler handlerMain = new Handler(Looper.getMainLooper());


    /**
     * Passed to startActivityForResult by openFileChooseProcess, and matched in onActivityResult
     * to tell a picker result from other results.
     */
    public static final int CHOOSE_REQUEST_CODE = 36865;
    /**
     * Callback from the single-file openFileChooser path; kept until onActivityResult gives it a
     * Uri or null and then sets it back to null.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Callback from onShowFileChooser; answered once in onActivityResult and then cleared, so a
     * later chooser request starts with no pending callback.
     */
    private ValueCallback<Uri[]> uploadFiles;

    /**
     * 下载进度
     */
    public static final int ON_DOWNLOAD = 2;
    /**
     * 下载成功
     */
    public static final int DOWNLOAD_SUCCESS = 4;
    /**
     * 下载失败
     */
    public static final int DOWNLOAD_ERROR = 5;

    /**
     * Holds the splash ad view; loadSplash shows it before loading, and it is emptied and hidden
     * again when the ad fails or is dismissed.
     */
    private ViewGroup a_container;//开屏容器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws, so this
        // has to stay above the layout call.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();

        // The layout must be set before findViewById here and in initWebView, or those lookups
        // return null.
        setContentView(R.layout.activity_main);
        TooMeeUtils.init(MainActivity.this);
        a_container = findViewById(R.id.a_container);

        RequestPermission.RequestPermissionIfNecessary(MainActivity.this);

        //获取ime信息
        DeviceIdentifier.getIMEI(MainActivity.this);//imei
        // Of these identifier calls only the Android ID is kept in a field; the results of the
        // IMEI, Widevine, pseudo ID, GUID and OAID-support calls are thrown away.
        androidID = DeviceIdentifier.getAndroidID(MainActivity.this);
        DeviceIdentifier.getWidevineID();//widevine id
        DeviceIdentifier.getPseudoID();//pid
        DeviceIdentifier.getGUID(MainActivity.this);//guid
        DeviceID.supportedOAID(MainActivity.this);//是否支持OAID
        DeviceIdentifier.getOAID(MainActivity.this);//oaid，可能为空
        // The OAID arrives later through this callback, not as a return value, so code reading the
        // oaid field must allow for null until onOAIDGetComplete has run.
        DeviceID.getOAID(MainActivity.this, new IGetter() {
            @Override
            public void onOAIDGetComplete(@Nullable String oaid) {
                MainActivity.this.oaid = oaid;
            }

            // Errors are ignored here, which leaves oaid null.
            @Override
            public void onOAIDGetError(@NonNull Exception error) {

            }
        });

        // Runs last, so the page starts loading while the OAID lookup may still be pending; an
        // early call to getDeviceIdArray can then report no OAID.
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity lifecycle on to the WebView so it resumes page activity together
        // with the screen.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity, so a hidden page stops its work.
        webView.onPause();
    }

    @Override
    public void onBackPressed() {
        // Example: with history and the flag true, back goes to the previous page; with no
        // history, or with the flag false, the activity's default back runs.
        if (!webView.canGoBack() || !isBackPressedSupport) {
            super.onBackPressed();
        } else {
            webView.goBack();
        }
    }

    /**
     * init the config of webView
     */
    private void initWebView() {
        progressBar = findViewById(R.id.a_progressBar);
        webView = findViewById(R.id.a_webView);
        WebSettings webSettings = webView.getSettings();
        // Keeps the default user agent and appends "; qbmobSDK", so the page and its server see
        // this marker in every request.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "; qbmobSDK");
        // settings js
        webSettings.setJavaScriptEnabled(true);
        // setting the model of wideViewPort
        webSettings.setUseWideViewPort(true);
        // fit the content to the screen
        webSettings.setLoadWithOverviewMode(true);
        // zoom function support
        webSettings.setSupportZoom(true);
        // set the zoom mode
        webSettings.setBuiltInZoomControls(true);
        // hide the zoom buttons
        webSettings.setDisplayZoomControls(false);
        // support file operating
        webSettings.setAllowFileAccess(true);
        // js can open window automatically or not
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // set the way of loading image
        webSettings.setLoadsImagesAutomatically(true);
        // set the encode
        webSettings.setDefaultTextEncodingName("utf-8");
        // set file cache
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // open DomStorage
        webSettings.setDomStorageEnabled(true);
        // open database
        webSettings.setDatabaseEnabled(true);
        // open app cache
        webSettings.setAppCacheEnabled(true);
        //不保存表单数据
        webSettings.setSaveFormData(false);
        //缓存文件夹
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/00_TB_MOB_SDK";
        // The app cache goes in a "00_TB_MOB_SDK" folder under the app's private files directory.
        webSettings.setAppCachePath(cacheDirPath);

        // setMixedContentMode exists only from Lollipop on, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // allow mixed content
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // load the target url
        loadWebJsAndStart();
    }

    /**
     * 加载js
     */
    private void loadWebJsAndStart() {
        // add the interface
        webView.addJavascriptInterface(new DuoliangJavascriptInterfaceImpl(), "dysdk");
        webView.addJavascriptInterface(new CommonJavaScriptInterfaceImpl(), "android");
        // JsInteration carries the splash, interstitial, video, reward, voice and device-ID
        // methods that the page calls through "android".
        webView.addJavascriptInterface(new JsInteration(), "android");

        // define the WebViewClient
        webView.setWebViewClient(new MyWebViewClient(this));

        // Replaces the page's alert, confirm and prompt with native dialogs, answers page
        // permission requests, and sends file-input requests to the system picker.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                if (!TextUtils.isEmpty(title)) {

                }
            }

            // Returning true tells the WebView the dialog is handled here, so the JsResult must be
            // settled: the single button confirms, and canceling the dialog with back cancels.
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(ConfigInfo.window_alert_title);
                builder.setMessage(message);
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        jsResult.cancel();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jsResult.confirm();
                    }
                });
                builder.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, final JsResult jsResult) {
                // The shared builder already cancels on its negative button and on back; the
                // positive button added here confirms, so the page's confirm() is true only after
                // "确定".
                AlertDialog.Builder builder = jsDialogBuilder(ConfigInfo.window_confirm_title, message, jsResult);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jsResult.confirm();
                    }
                });
                builder.show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, final JsPromptResult jsPromptResult) {
                // The edit field starts with the page's default value; "确定" returns its current
                // text, while cancel or back cancels the result, so the page's prompt() gets null.
                final EditText editText = new EditText(MainActivity.this);
                editText.setText(defaultValue);
                AlertDialog.Builder builder = jsDialogBuilder(ConfigInfo.window_prompt_title, message, jsPromptResult);
                builder.setView(editText);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jsPromptResult.confirm(editText.getText().toString());
                    }
                });
                builder.show();
                return true;
            }

            /**
             * A dialog for the page's confirm or prompt whose cancel button and back key cancel it.
             */
            private AlertDialog.Builder jsDialogBuilder(String title, String message, final JsResult jsResult) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(title);
                builder.setMessage(message);
                // Back or an outside touch cancels the dialog without a button press; settling the
                // result here keeps the page script from waiting on an answer that never comes.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        jsResult.cancel();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jsResult.cancel();
                    }
                });
                return builder;
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                // The message shows the requesting origin and the requested resources joined with
                // ", ".
                builder.setMessage(request.getOrigin() + " 请求使用 " + TextUtils.join(", ", request.getResources()));
                builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Grants exactly the resources that were asked for, all at once; there is
                        // no partial grant.
                        request.grant(request.getResources());
                    }
                });
                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.deny();
                    }
                });
                // Not cancelable, so the user must press allow or deny and the request is always
                // answered.
                builder.setCancelable(false);
                builder.show();
            }

            // Older single-file entry point: it only stores the callback, and acceptType and
            // capture are not used.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                MainActivity.this.uploadFile = uploadFile;
                openFileChooseProcess();
            }

            // Returning true means this code now owns the callback and must answer it, which
            // onActivityResult does; fileChooserParams is not consulted.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFiles, FileChooserParams fileChooserParams) {
                MainActivity.this.uploadFiles = uploadFiles;
                openFileChooseProcess();
                return true;
            }

            private void openFileChooseProcess() {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "Choose"), CHOOSE_REQUEST_CODE);
            }
        });
        // Loaded only after the bridges and both clients are set, so scripts on the first page can
        // already reach them.
        webView.loadUrl(ConfigInfo.h5Url);
    }

    /**
     * Answers the callback stored by the chooser and clears it. A successful pick returns the
     * single Uri from data, or null when data is missing. Any canceled result, whatever its
     * request code, answers with null. Other result codes leave the callbacks pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_REQUEST_CODE) {
                if (uploadFile != null) {
                    Uri result = data == null ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = data == null ? null : data.getData();
                    // Multi-file callers still get one element; if data is null the array holds a
                    // single null entry, not an empty array.
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Handle cancel
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    /**
     * Registered as "dysdk": lets the page check whether a package is installed, open a URL in the
     * browser, launch an app, and download and install a package with progress pushed back.
     */
    class DuoliangJavascriptInterfaceImpl {

        @JavascriptInterface
        public int checkAppInstalled(String packageName) {
            Log.i(TAG, "checkAppInstalled-------------" + packageName);
            // Gives the page a number: 1 when the package is installed, otherwise 0.
            return AppUtils.checkAppInstalled(getApplicationContext(), packageName) ? 1 : 0;
        }

        @JavascriptInterface
        public void openBrowser(final String url) {
            // Runs on the UI thread because bridge calls arrive on another thread; failures are
            // only printed.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.openUrlWithBrowser(MainActivity.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void startApp(final String packageName) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getLaunchIntentForPackage returns null for a package that is not
                        // installed or has no launcher activity; the exception that follows is
                        // caught and printed, so the page gets no notice.
                        startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void downloadAndInstall(final String url, final String packageName) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or null URL shows a toast and starts no download.
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(MainActivity.this, "下载地址为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Every download event becomes a call to the page's global onProgress(package,
                    // status, percent), where status is ON_DOWNLOAD, DOWNLOAD_SUCCESS or
                    // DOWNLOAD_ERROR.
                    DownLoadManager.get().download(MainActivity.this, url, packageName, new DownLoadManager.OnDownLoadProgressListener() {
                        @Override
                        public void onProgress(String pkg, int progress) {
                            // Example: package "com.x" at 40 percent gives
                            // javascript:onProgress('com.x',2,40).
                            String javaScriptString = String.format("javascript:onProgress('%s',%d,%d)", pkg, ON_DOWNLOAD, progress);
                            Log.i("DownLoadManager", "javaScriptString = " + javaScriptString);
                            webView.loadUrl(javaScriptString);
                        }

                        @Override
                        public void onDownLoadSuccess(String pkg) {
                            // Success always reports 100 with status 4, whatever the last progress
                            // value was.
                            String javaScriptString = String.format("javascript:onProgress('%s',%d,%d)", pkg, DOWNLOAD_SUCCESS, 100);
                            webView.loadUrl(javaScriptString);
                        }

                        @Override
                        public void onDownLoadFail(String pkg) {
                            // Failure reports status 5 with percent 0.
                            String javaScriptString = String.format("javascript:onProgress('%s',%d,%d)", pkg, DOWNLOAD_ERROR, 0);
                            webView.loadUrl(javaScriptString);
                        }

                        // Column-style progress is ignored, so the page only sees plain
                        // percentages.
                        @Override
                        public void onProgressWithColumn(String pkg, int progress, int incrementProgress, int count) {

                        }


                    });
                }
            });
        }


    }

    /**
     * Posts to the WebView's thread and loads "javascript:android." + method, so method must
     * include its argument list: "refresh()" becomes javascript:android.refresh(). A null WebView
     * makes it a no-op.
     */
    public static void callJs(final WebView mWebView, final String method) {
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {

                    Log.i("test", "javascript:android." + method);
                    mWebView.loadUrl("javascript:android." + method);
                }
            });
        }
    }

    class CommonJavaScriptInterfaceImpl {

    }


    /**
     * Registered as "android". Ad methods take the name of a global JS function from the page and
     * report to it through callBack2H5 with JSON.
     */
    public class JsInteration {

        @JavascriptInterface
        public String getOaid() {
            Map<String, String> mapAuto = new HashMap<>();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                mapAuto.put("sysver", "9");
                mapAuto.put("device", PhoneUtils.getPhoneImei(MainActivity.this));
                mapAuto.put("oaid", "");
            } else {
                mapAuto.put("sysver", "10");
                mapAuto.put("device", "");
                mapAuto.put("oaid", App.oaid);
            }

            return JSON.toJSONString(mapAuto);
        }

        /**
         * Posted to the main thread because it changes a_container. The page's callback gets code
         * 0 with the SDK message on failure and code 1 once the ad is shown; clicks and dismissal
         * do not report.
         */
        @JavascriptInterface
        public void loadSplash(String codeId, String callBack) {//加载开屏
            handlerMain.post(new Runnable() {
                @Override
                public void run() {
                    // The container must be visible before loading so the SDK has a place to show
                    // the splash.
                    a_container.setVisibility(View.VISIBLE);
                    TbManager.loadSplash(new TbSplashConfig.Builder()
                                    .codeId(codeId)//广告位id
                                    .container(a_container)//容器
                                    .build()
                            , MainActivity.this, new TbManager.SplashLoadListener() {
                                @Override
                                public void onFail(String msg) {
                                    // Clearing and hiding the container on failure gives the page
                                    // back the screen.
                                    a_container.removeAllViews();
                                    a_container.setVisibility(View.GONE);
                                    Map<String, Object> mapFail = new HashMap<>();
                                    mapFail.put("code", 0);
                                    mapFail.put("msg", "加载失败，请稍后再试=" + msg);
                                    String json = JSON.toJSONString(mapFail);
                                    callBack2H5(webView, callBack, json);
                                }

                                @Override
                                public void onExposure() {
                                    super.onExposure();//成功展示

                                    Map<String, Object> mapSuccess = new HashMap<>();
                                    mapSuccess.put("code", 1);
                                    mapSuccess.put("msg", "加载成功并展现");
                                    String json = JSON.toJSONString(mapSuccess);
                                    callBack2H5(webView, callBack, json);
                                }

                                @Override
                                public void onClicked() {
                                    super.onClicked();//点击

                                }

                                @Override
                                public void onDismiss() {//结束广告
                                    // Dismissal only clears and hides the container; the page gets
                                    // no callback for it.
                                    a_container.removeAllViews();
                                    a_container.setVisibility(View.GONE);
                                }
                            });

                }
            });

        }

        @JavascriptInterface
        public void loadInteraction(String codeId, String callBack) {//加载插屏
            // Unlike loadSplash, this calls the SDK directly on the bridge thread without posting.
            // Width is fixed at 600 dp, and only failure (code 0) and exposure (code 1) reach the
            // page.
            TbManager.loadInteraction(new TbInteractionConfig.Builder()
                            .codeId(codeId)//广告位id
                            .viewWidth(600)//初始化dp宽
                            .build()
                    , MainActivity.this, new TbManager.InteractionLoadListener() {
                        @Override
                        public void onFail(String msg) {
                            Map<String, Object> mapFail = new HashMap<>();
                            mapFail.put("code", 0);
                            mapFail.put("msg", "加载失败，请稍后再试=" + msg);
                            String json = JSON.toJSONString(mapFail);
                            callBack2H5(webView, callBack, json);
                        }

                        @Override
                        public void onExposure() {
                            super.onExposure();//成功展示

                            Map<String, Object> mapSuccess = new HashMap<>();
                            mapSuccess.put("code", 1);
                            mapSuccess.put("msg", "加载成功并展现");
                            String json = JSON.toJSONString(mapSuccess);
                            callBack2H5(webView, callBack, json);

                        }

                        @Override
                        public void onClicked() {
                            super.onClicked();//点击

                        }

                        @Override
                        public void onDismiss() {//结束广告

                        }

                        @Override
                        public void onVideoReady() {//视频准备完成

                        }

                        @Override
                        public void onVideoComplete() {//视频播放完成

                        }
                    });
        }

        @JavascriptInterface
        public void loadVideoAd(String codeId) {//加载视频
            // Opens VideoFragmentActivity with the page's codeId as the "codeId" extra; the page
            // gets no result back.
            handlerMain.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, VideoFragmentActivity.class);
                    intent.putExtra("codeId", codeId);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void loadPlayRewardVideo(String codeId, String userId, String callExtraData, String callBack) {//加载播放激励
            // playNow(true) shows the video as soon as it loads. One call can reach the page more
            // than once: code 1 on exposure, then code 2 when the reward is verified; failure
            // sends code 0. Closing sends nothing.
            TbManager.loadRewardVideo(new TbRewardVideoConfig.Builder()
                            .playNow(true)
                            .codeId(codeId) //广告位id
                            .userId(userId) //用户id,非必须
                            .callExtraData(callExtraData) //激励视频服务端验证,非必须
                            .orientation(TbManager.Orientation.VIDEO_VERTICAL) //方向，非必须
                            .build()
                    , MainActivity.this, new TbManager.RewardVideoLoadListener() {
                        @Override
                        public void onFail(String msg) { //加载失败，提示加载失败到主线程
                            Map<String, Object> mapFail = new HashMap<>();
                            mapFail.put("code", 0);
                            mapFail.put("msg", "加载失败，请稍后再试=" + msg);
                            String json = JSON.toJSONString(mapFail);
                            callBack2H5(webView, callBack, json);
                        }

                        @Override
                        public void onExposure(String s) {//成功展示
                            Map<String, Object> mapSuccess = new HashMap<>();
                            mapSuccess.put("code", 1);
                            mapSuccess.put("msg", "加载成功并展现");
                            String json = JSON.toJSONString(mapSuccess);
                            callBack2H5(webView, callBack, json);
                        }

                        @Override
                        public void onClick() {//点击广告
                            super.onClick();
                        }

                        @Override
                        public void onRewardVerify() {//奖励达成
                            Map<String, Object> mapSuccess = new HashMap<>();
                            mapSuccess.put("code", 2);
                            mapSuccess.put("msg", "奖励达成");
                            String json = JSON.toJSONString(mapSuccess);
                            callBack2H5(webView, callBack, json);
                        }

                        @Override
                        public void onClose() {//关闭任务

                        }

                        @Override
                        public void onRewardVideoCached(RewardPosition rewardPosition) {
                        }
                    });

        }

        @JavascriptInterface
        public void loadVoiceAd(String codeId, String userId, String callBack) {//加载语音激励
            // Loads a voice ad and, on success, shows it right away with the same userId. A
            // verified reward reports code 1 with tagId, iCPM and stepNum; show errors and load
            // errors report code 0, and a load error also shows a toast.
            TbAudioManager.loadVoiceAd(MainActivity.this, codeId, userId, new TbAudioManager.VoiceAdLoadListener() {
                @Override
                public void onAdLoadSuccess(float price, int mode, int viewShowType) {
                    TbAudioManager.showVoiceAd(MainActivity.this, userId, new TbAudioManager.VoiceAdListener() {
                        @Override
                        public void onRewardVerify(String tagId, float cpm, int type) {
                            Map<String, Object> mapSuccess = new HashMap<>();
                            mapSuccess.put("code", 1);
                            mapSuccess.put("msg", "奖励达成");
                            mapSuccess.put("tagId", tagId);
                            mapSuccess.put("iCPM", cpm);
                            mapSuccess.put("stepNum", type);
                            String json = JSON.toJSONString(mapSuccess);
                            callBack2H5(webView, callBack, json);
                        }

                        @Override
                        public void onAdShow() {//成功展示

                        }

                        @Override
                        public void onAdError(int errorType) {//展示异常

                            Map<String, Object> mapFail = new HashMap<>();
                            mapFail.put("code", 0);
                            // The message carries the fixed text "onAdError", not errorType.
                            mapFail.put("msg", "加载失败，请稍后再试=" + "onAdError");
                            String json = JSON.toJSONString(mapFail);
                            callBack2H5(webView, callBack, json);
                        }

                        @Override
                        public void onAdClose() {//中止播放

                        }

                        @Override
                        public AdReward getRewardInfo(float price, AdReward adReward, int type) {
                            // Types 1 and 2 both set the reward to price / 1000 coins: price 2500
                            // gives 2.5. Any other type returns the SDK's AdReward unchanged.
                            if (type == 1) {//按价格计算金币奖励
                                adReward.setRewardName("金币");
                                adReward.setRewardCount(price / 1000);
                            }
                            if (type == 2) {//按价格计算金币奖励
                                adReward.setRewardName("金币");
                                adReward.setRewardCount(price / 1000);
                            }
                            return adReward;
                        }
                    });
                }

                @Override
                public void onAdLoadError(int errorType, String errorStr) {

                    Toast.makeText(MainActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                    Map<String, Object> mapFail = new HashMap<>();
                    mapFail.put("code", 0);
                    mapFail.put("msg", "加载失败，请稍后再试=" + errorStr);
                    String json = JSON.toJSONString(mapFail);
                    callBack2H5(webView, callBack, json);
                }
            });

        }

        @JavascriptInterface
        public String getDeviceIdArray() {//获取设备标识
            Log.d(TAG, "getDeviceIdArray: ");
            Map<String, String> maps = new HashMap<>();
            try {
                maps.put("1", DeviceIdentifier.getIMEI(MainActivity.this));//imei
                maps.put("2", DeviceIdentifier.getIMEI(MainActivity.this));//imei
                maps.put("6", androidID);
                maps.put("7", oaid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return JSON.toJSONString(maps);
        }

    }

    /**
     * Always posts to the main thread, so SDK listeners on any thread can report safely. It calls
     * the page's global function callBack with json as its one argument, or with none when json is
     * empty. Example: callBack "onAd" and {"code":1,"msg":"..."} run
     * javascript:onAd({"code":1,"msg":"..."}).
     */
    private void callBack2H5(final WebView wv, final String callBack,
                             final String json) {
        handlerMain.post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript requires API 19, so older versions fall back to loading a
                // javascript: URL, which returns no result.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (TextUtils.isEmpty(json)) {
                        wv.loadUrl("javascript:" + callBack + "()");
                    } else {
                        wv.loadUrl("javascript:" + callBack + "(" + json + ")");
                    }
                } else {
                    if (TextUtils.isEmpty(json)) {
                        // Inside evaluated script the leading "javascript:" parses as a statement
                        // label, so the function call still runs; the returned value is ignored.
                        wv.evaluateJavascript("javascript:" + callBack + "()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    } else {
                        wv.evaluateJavascript("javascript:" + callBack + "(" + json
                                + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    }

                }
            }
        });
    }

}
