/*
 * Hosts the app's web pages in a CustomWebView and links them to native features, with
 * AppJsHandler registered as the page's JavaScript interface. Native requests arrive as bus events
 * in onEventMainThread, whose tag picks the action: sharing, payment, QR scan, location, door
 * keys, photo cropping, image saving or WeChat login. Results go back to the page through named
 * loadJsFunction calls. onCreate restores the last URL and crop model, then init wires the bridge
 * and loads the page. Activities started for a result report back through onActivityResult, whose
 * request code chooses the handler, while pending upload callbacks and the crop model wait in
 * fields.
 */
package com.raltedex.hybrid;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltedex.gesture.activity.CreateGesturePasswordActivity;
import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.common.CommonOpenSDK;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.dialog.BotPhotoPopupView;
import com.raltedex.hybrid.dialog.CustomDialog;
import com.raltedex.hybrid.dialog.DialogCropPhoto;
import com.raltedex.hybrid.event.EnumEventTag;
import com.raltedex.hybrid.http.HttpManager;
import com.raltedex.hybrid.jshandler.AppJsHandler;
import com.raltedex.hybrid.map.tencent.SDTencentMapManager;
import com.raltedex.hybrid.model.CutPhotoModel;
import com.raltedex.hybrid.model.DoorKeyList;
import com.raltedex.hybrid.model.DoorKeyOne;
import com.raltedex.hybrid.model.DoorShakeModel;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.hybrid.model.OpenTypeModel;
import com.raltedex.hybrid.model.PayLogModel;
import com.raltedex.hybrid.model.PayResultModel;
import com.raltedex.hybrid.model.PaySdkModel;
import com.raltedex.hybrid.model.SdkShareModel;
import com.raltedex.hybrid.model.UploadModel;
import com.raltedex.hybrid.model.WxLoginModel;
import com.raltedex.hybrid.model.WxLoginResult;
import com.raltedex.hybrid.push.PushConfig;
import com.raltedex.hybrid.service.AppUpgradeService;
import com.raltedex.hybrid.service.MiaoDouHelper;
import com.raltedex.hybrid.umeng.UMShare;
import com.raltedex.hybrid.utils.ExToast;
import com.raltedex.hybrid.utils.FileUtils;
import com.raltedex.hybrid.utils.IntentUtil;
import com.raltedex.hybrid.utils.SDImageUtil;
import com.raltedex.hybrid.utils.SDToast;
import com.raltedex.hybrid.utils.SPUtils;
import com.raltedex.hybrid.utils.SavePicFunUtils;
import com.raltedex.library.webview.CustomWebView;
import com.raltedex.library.webview.absclass.AbsWebChromeClient;
import com.raltedex.library.webview.absclass.AbsWebViewClient;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDBaseEvent;
import com.ta.util.netstate.TANetWorkUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import net.evdario.www.R;

/**
 * Implements DialogCropPhoto.OnCropBitmapListner, so cropped bitmaps come back through
 * callbackbitmap.
 */
public class MainActivity extends BaseActivity implements DialogCropPhoto.OnCropBitmapListner {
    /**
     * One key for the page URL in launch intents, in onNewIntent, in saved instance state and in
     * AppWebViewActivity's result.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String TAG = "H5"; //Log Tag
    /**
     * Set in onCreate to the most recently created activity; directShare reaches copy through it.
     */
    public static MainActivity instance = null;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so each must
     * stay distinct from the others and from the literal codes 8 and 9 handled there.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    private final static int REQUEST_CODE_BAOFOO_SDK = 10;
    private final static int REQUEST_CODE_QR = 99;
    private final static int REQUEST_CODE_WEB_ACTIVITY = 2;
    private final static int REQUEST_CODE_BAOFOO_SDK_RZ = 100;
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 11;

    /**
     * The ViewInject fields are filled by ViewUtils.inject in onCreate and are null before that
     * call.
     */
    @ViewInject(R.id.cus_webview)
    private CustomWebView mWebViewCustom;

    @ViewInject(R.id.ll_fl)
    private FrameLayout mll_fl;

    @ViewInject(R.id.iv_anim)
    private ImageView mIvAnim;

    /**
     * Created lazily in clickll_head and reused for later crop requests; onDismissPop and
     * onDestroy close it only when it exists.
     */
    private BotPhotoPopupView mBotPhotoPopupView;
    /**
     * Crop settings from the latest EVENT_CUTPHOTO; callbackbitmap reads its wanted width, and it
     * survives recreation as JSON in saved state.
     */
    private CutPhotoModel mCut_model;

    /**
     * Start URL taken from saved state or the launch intent, replaced on every onPageFinished, and
     * used as the fallback in onSaveInstanceState.
     */
    private String mCurrentUrl;

    // 文件选择上传相关的
    private ValueCallback<Uri> mUploadMessage;
    /**
     * mUploadMessage serves the openFileChooser path and this field the onShowFileChooser path;
     * each holds the page's pending callback until onActivityResult answers it, then returns to
     * null.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Set in createDefaultOpenableIntent and read in filechooser_resultcode when an OK result
     * carries no intent.
     */
    private String mCameraFilePath;

    // 秒兜相关的
    private MiaoDouHelper mMiaoDouHelper;

    /**
     * dealImageSize writes each taken photo into this folder as mFileName, so later photos replace
     * earlier ones.
     */
    private static final String mPath = "/sdcard/myImage/"; //截图和拍照保存的图片位置

    private static final String mFileName = "avatar.jpg";

    /**
     * setContentView must come before ViewUtils.inject, and the saved URL must be restored before
     * init so getIntentInfo leaves it alone.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        instance = this;

        this.mIsExitApp = true;
        ViewUtils.inject(this);
        if (savedInstanceState != null) {
            mCurrentUrl = savedInstanceState.getString(EXTRA_URL);
            HttpManager.getHttpUtils();
            // Restoring the crop model lets a crop result that arrives after the activity was
            // recreated still read its wanted width.
            mCut_model = new Gson().fromJson(savedInstanceState.getString("mCut_model"), CutPhotoModel.class);
        }
        init();
    }

    /**
     * The JavaScript interface is added before initWebView loads anything, so the first page
     * already sees it; getIntentInfo must run before initWebView because it fills mCurrentUrl.
     */
    private void init() {
        mBaseImageView = mIvAnim;
        mWebViewCustom.addJavascriptInterface(new AppJsHandler(this));
        checkVersion();
        getIntentInfo();
        initWebView();
    }

    private void checkVersion() {
        Intent updateIntent = new Intent(this, AppUpgradeService.class);
        startService(updateIntent);
    }

    /**
     * Reads the intent only when mCurrentUrl is still empty, so a URL restored from saved state
     * wins over the launch intent.
     */
    private void getIntentInfo() {
        if (TextUtils.isEmpty(mCurrentUrl)) {
            if (getIntent().hasExtra(EXTRA_URL)) {
                mCurrentUrl = getIntent().getExtras().getString(
                        EXTRA_URL);
            }
        }
    }

    /**
     * Picks the first URL to load: mCurrentUrl if set, otherwise the cached site_url from
     * InitActModelDao, otherwise the default address; a missing model and an empty cached site_url
     * both fall back to the default.
     */
    private void initWebView() {
        // 用于加载的url
        String url = "";

        if (!TextUtils.isEmpty(mCurrentUrl)) {
            url = mCurrentUrl;
        } else {
            InitActModel model = InitActModelDao.queryModel();
            if (model == null) {
                //当本地没有缓存的网址时，使用默认的链接
                url = "http://wap.app.example/?show_prog=1";
            } else {
                String site_url = model.getSite_url();
                if (!TextUtils.isEmpty(site_url)) {
                    //本地缓存的链接正常
                    url = site_url;
                } else {
                    //本地缓存的链接异常
                    url = "http://wap.app.example/?show_prog=1";
                }
            }
        }


        // With no network the WebView serves cached pages before trying the network; online it
        // uses normal cache rules.
        if (!TANetWorkUtil.isNetworkAvailable(App.getApplication())) {
            mWebViewCustom.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            mWebViewCustom.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // The empty anonymous subclasses pass BaseAppWebViewClient and a plain WebChromeClient to
        // the library wrappers.
        mWebViewCustom.setWebViewClient(new AbsWebViewClient(new BaseAppWebViewClient(), this) {
        });
        mWebViewCustom.setWebChromeClient(new AbsWebChromeClient(new WebChromeClient()) {
            //扩展浏览器上传文件
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // While an earlier callback is still waiting, later requests on this path are
                // ignored.
                if (mUploadMessage == null) {
                    mUploadMessage = uploadMsg;
                    startActivityForResult(createDefaultOpenableIntent(),
                            FILECHOOSER_RESULTCODE);
                }
            }

            // Returning true tells the WebView the app will deliver the chosen files to uploadMsg
            // itself, which imagechooser_resultcode does.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(uploadMsg);
                return true;
            }

            // Grants twice the space the page asked for: a request for 5 MB sets a 10 MB quota.
            @Override
            @Deprecated
            public void onReachedMaxAppCacheSize(long requiredStorage,
                                                 long quota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

        });
        mWebViewCustom.get(url);
    }


    /**
     * Maps the status to a log message and reports to the page: only 1 sends "Success" to
     * PayComplete, so a cancel (0), a failure (-1) or any other value sends "Fail".
     */
    protected void payResult(int status) {
        String msg;
        switch (status) {
            case -1:
                msg = "支付失败";
                break;
            case 0:
                msg = "支付取消";
                break;
            case 1:
                msg = "支付成功";
                break;
            default:
                msg = "支付失败";
                break;
        }
        Log.e("PAY", msg);
        //1 为支付成功，其余为支付失败
        mWebViewCustom.loadJsFunction("PayComplete", status == 1 ? "Success" : "Fail");
    }

    /**
     * Stores the cookie string for the finished page under "cookie" in SPUtils, writing an empty
     * string when there is none so an older value does not linger.
     */
    private void putCookieSP(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        if (!TextUtils.isEmpty(cookie)) {
            SPUtils.put(MainActivity.this, "cookie", cookie);
        } else {
            SPUtils.put(MainActivity.this, "cookie", "");
        }
    }

    /**
     * Shows a progress dialog and blocks touches while a page whose URL carries show_prog=1 loads,
     * and undoes both when any page finishes.
     */
    class BaseAppWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            // The default start address carries show_prog=1, so the first load shows the dialog
            // unless the cached site_url leaves the flag out.
            if (url.contains("show_prog=1")) {
                mWebViewCustom.setmIsShieldingOnTouch(true);
                showDialog();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Keeping the finished URL here lets onSaveInstanceState fall back to it when the
            // WebView's own URL is not an http address.
            mCurrentUrl = url;
            // Touch blocking and the dialog are cleared on every finished page, even when
            // onPageStarted never set them.
            mWebViewCustom.setmIsShieldingOnTouch(false);
            dimissDialog();
            putCookieSP(url);
        }
    }


    /**
     * Builds a chooser whose main choice is the camera and whose extra intent is the system file
     * picker.
     */
    private Intent createDefaultOpenableIntent() {

        // Create and return a chooser with the default OPENABLE
        // actions and the camera option.

        Intent intentSysAction = IntentUtil.openSysAppAction();
        // The camera path is recorded before the intent is built, so filechooser_resultcode can
        // find the photo when the camera returns no data.
        mCameraFilePath = IntentUtil.getCamerFilePath();
        Intent intentCamera = IntentUtil.createCameraIntent();

        Intent chooser = IntentUtil.createChooserIntent(intentCamera);
        chooser.putExtra(Intent.EXTRA_INTENT, intentSysAction);
        return chooser;
    }


    /**
     * Calls the base handler first, then turns the event's tag number into an EnumEventTag; tags
     * without a case are ignored. Each case casts getData to the model that tag carries, and only
     * the door and WeChat login cases catch failures, printing the stack trace.
     */
    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        EnumEventTag tag = EnumEventTag.valueOf(event.getTagInt());
        switch (tag) {
            case EVENT_ONPEN_NETWORK:
                IntentUtil.openNetwork(this);
                break;
            case EVENT_REFRESH_RELOAD:
                // Always reloads the fixed home address, not the page currently shown.
                mWebViewCustom.get("http://wap.app.example/");
                break;
            case EVENT_SHARE_SDK:
                // share_type 0 opens the share board; any other value shares straight to the
                // platform that directShare picks from it.
                SdkShareModel sdkShareModel = (SdkShareModel) event.getData();
                if (sdkShareModel.getShare_type() == 0) {
                    //非直接分享跳转分享面板
                    openShare(sdkShareModel);
                } else {
                    directShare(sdkShareModel);
                }
                break;
            case EVENT_PAY_SDK:
                PayLogModel payLogModel = (PayLogModel) event.getData();
                openSDKPAY(payLogModel);
                break;
            case EVENT_LOGIN_SUCCESS:
                // The boolean resource alone decides whether a successful login starts
                // CreateGesturePasswordActivity with extra_code 1.
                boolean is_open_adv = getResources().getBoolean(R.bool.is_open_adv);
                // 判断是否需要展示广告
                if (is_open_adv) {
                    Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
                    intent.putExtra("extra_code", 1);
                    startActivity(intent);
                }
                break;
            case EVENT_OPEN_TYPE:
                OpenTypeModel model = (OpenTypeModel) event.getData();
                Intent intent_open_type = null;
                // open_url_type 3 opens the URL outside the app; other types open
                // AppWebViewActivity with the type as a string. Both use
                // REQUEST_CODE_WEB_ACTIVITY, so an OK result carrying extra_url is loaded here by
                // request_code_web_activity.
                if (model.getOpen_url_type() == 3) {
                    //用本地浏览器打开
                    intent_open_type = IntentUtil.showHTML(model.getUrl());
                } else {
                    intent_open_type = new Intent(this,
                            AppWebViewActivity.class);
                    intent_open_type.putExtra("open_type", "" + model.getOpen_url_type());
                    intent_open_type.putExtra("extra_url", model.getUrl());
                }
                startActivityForResult(intent_open_type, REQUEST_CODE_WEB_ACTIVITY);
                break;
            case EVENT_QR_CODE_SCAN:
                Intent intent_qr_code_scan = new Intent(this, MyCaptureActivity.class);
                startActivityForResult(intent_qr_code_scan, REQUEST_CODE_QR);
                break;
            case EVENT_CUTPHOTO:
                // The crop model is stored before the popup opens because callbackbitmap later
                // reads its width.
                mCut_model = (CutPhotoModel) event.getData();
                clickll_head();
                break;
            case EVENT_CLIPBOARDTEXT:
                String text = (String) event.getData();
                mWebViewCustom.loadJsFunction("get_clip_board", text);
                break;
            case TENCENT_LOCATION_MAP:
                startLocation();
                break;
            case EVENT_APNS:
                // Sends the platform name "android" and the push registration id to js_apns.
                String dev_token = PushConfig.getRegistrationId(this);
                mWebViewCustom.loadJsFunction("js_apns", "android", dev_token);
                break;
            case EVENT_DOOR_LIST:
                try {
                    DoorKeyList list = (DoorKeyList) event.getData();
                    getMiaoDouHelper().cacheDoorKeys(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EVENT_DOOR_OPEN:
                try {
                    DoorKeyOne doorKey = (DoorKeyOne) event.getData();
                    getMiaoDouHelper().openDoor(doorKey.data, mWebViewCustom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EVENT_DOOR_SHAKE:
                try {
                    DoorShakeModel doorKey = (DoorShakeModel) event.getData();
                    getMiaoDouHelper().setShakeOpenDoor(doorKey.data, mWebViewCustom);
                    // A value of 2 also reports whether shake-to-open is available, as 1 or 0,
                    // through js_iscanshakeopendoor.
                    if (doorKey.data == 2) {
                        boolean isCan = getMiaoDouHelper().isShakeOpenDoor();
                        mWebViewCustom.loadJsFunction("js_iscanshakeopendoor", isCan ? 1 : 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EVENT_WX_LOGIN:
                try {
                    WxLoginModel wxLogin = (WxLoginModel) event.getData();
                    wxLogin(wxLogin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EVENT_SAVEPIC:
                final UploadModel uploadModel = (UploadModel) event.getData();
                // Message 0 opens the progress dialog on the main thread before the worker starts;
                // the worker posts 1 or 2 so the dialog is dismissed and the toast shown on the
                // main thread too.
                handler.sendEmptyMessage(0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the worker thread so saving the image at the URL does not block
                        // the UI.
                        boolean flag = SavePicFunUtils.savePicFun(
                                getApplicationContext(),
                                uploadModel.getUrl(),
                                "QrImage",
                                "/raltedexImage");
                        if (flag) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * 秒兜获取
     *
     * @return
     */
    private MiaoDouHelper getMiaoDouHelper() {
        // Created and initialised once, on the first door event; onPause, onResume and onDestroy
        // forward to it only after that.
        if (mMiaoDouHelper == null) {
            mMiaoDouHelper = new MiaoDouHelper();
            mMiaoDouHelper.init(this);
        }
        return mMiaoDouHelper;
    }

    /**
     * 复制链接到剪贴板
     *
     * @param url
     */
    public void copy(String url) {
        // Replaces the clipboard's text with the given URL.
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(url);
    }

    /**
     * 通知页面分享二维码
     */
    public void qrCode() {
        mWebViewCustom.loadJsFunction("share_qrcode", 1);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Requests a location and sends latitude and longitude to js_position; when no location
        // comes back, 0 and 0 are sent so the page always gets an answer.
        SDTencentMapManager.getInstance().startLocation(new TencentLocationListener() {
            @Override
            public void onStatusUpdate(String name, int status, String desc) {

            }

            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // A nonzero error is only logged, so a non-null location in the same callback is
                // still sent to the page.
                if (error != 0) {
                    try {
                        Log.e("LOC", "error: " + error);
                        Log.e("LOC", "reason: " + reason);

                        BuglyLog.v(TAG, "Loc error: " + error + ", reason: " + reason);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (location != null) {
                    BuglyLog.v(TAG, "Loc lat: " + location.getLatitude() + ", lng: " + location.getLongitude()
                            + ", provider: " + location.getProvider());

                    mWebViewCustom.loadJsFunction("js_position", location.getLatitude(), location.getLongitude());
                } else {
                    BuglyLog.v(TAG, "Loc is null");
                    //定位失败，参数返回0
                    mWebViewCustom.loadJsFunction("js_position", 0.0f, 0.0f);
                }
            }
        });
    }

    /**
     * Toggles the photo popup at the bottom centre of mll_fl: hides it when showing, otherwise
     * shows it, creating it on first use.
     */
    private void clickll_head() {
        if (mBotPhotoPopupView != null) {
            if (mBotPhotoPopupView.isShowing()) {
                mBotPhotoPopupView.dismiss();
            } else {
                mBotPhotoPopupView.showAtLocation(mll_fl,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else {
            mBotPhotoPopupView = new BotPhotoPopupView(this);
            mBotPhotoPopupView.showAtLocation(mll_fl,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Acts only when response_code is 1. Pay codes match ignoring case, except "weixin", which
     * must match exactly; unknown codes do nothing. For example, "BFAPP" goes to payBfapp with
     * REQUEST_CODE_BAOFOO_SDK, and its result returns through request_code_baofoo_sdk_rz.
     */
    public void openSDKPAY(PaySdkModel model) {
        if (model.getResponse_code() == 1) {
            String payCode = model.getPay_code();
            if ("bfupwap".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payBfupwap(model, MainActivity.this);
            } else if ("bfapp".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payBfapp(model, MainActivity.this, REQUEST_CODE_BAOFOO_SDK);
            } else if ("Bfrzapp".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payBfrzapp(model, MainActivity.this, REQUEST_CODE_BAOFOO_SDK_RZ);
            } else if ("Malipay".equalsIgnoreCase(payCode) || "alipay".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payMalipay(model, MainActivity.this);
            } else if ("weixin".equals(payCode)) {
                CommonOpenSDK.payWxapp(model, this);
            }
        }
    }

    /**
     * Used by EVENT_PAY_SDK: a null model is skipped, the payment type matches ignoring case, and
     * its pay request goes to the matching CommonOpenSDK call; other types do nothing.
     */
    public void openSDKPAY(PayLogModel model) {
        if (model != null) {
            String payCode = model.getPaymentType();
            if ("alipay".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payAlipay(model.getPayRequest(), MainActivity.this);
            } else if ("weixin".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.payWxapp(model.getPayRequest(), this);
            } else if ("unionapp".equalsIgnoreCase(payCode)) {
                CommonOpenSDK.unionPay(model.getPayRequest(), this);
            }
        }
    }

    @Override
    public void onRefreshWebView(String url) {
        mWebViewCustom.get(url);
    }

    /**
     * Shrinks the bitmap to the wanted width, keeping its aspect ratio, then sends it to the page
     * as a data URI. For example, a 1080x1440 bitmap with a wanted width of 540 gives rate 0.5 and
     * a 540x720 result; a bitmap already narrower than the wanted width is sent unchanged.
     */
    @Override
    public void callbackbitmap(Bitmap bit) {
        // 切割后的，向H5返回的图片字符串
        String base64img;
        // mCut_model must already be set by EVENT_CUTPHOTO or by restored state before any crop
        // result arrives.
        float wantw = mCut_model.getIntW();//裁切后希望的图片宽度
        Bitmap retbitmap = bit;
        float realw = bit.getWidth();
        if (realw > wantw) {
            float rate = wantw / realw;
            Matrix matrix = new Matrix();
            matrix.postScale(rate, rate);
            retbitmap = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
        }

        base64img = SDImageUtil.bitmapToBase64(retbitmap);
        // The data-URI prefix lets the page use the string directly as an image source.
        base64img = "data:image/jpg;base64," + base64img;
        // CutCallBackBefore is called before CutCallBack, so the page is told an image is coming
        // before the base64 text arrives.
        mWebViewCustom.loadJsFunction("CutCallBackBefore", "1");
        mWebViewCustom.loadJsFunction("CutCallBack", base64img);
    }


    /**
     * Routes each result by request code: both REQUEST_CODE_BAOFOO_SDK codes share one handler, 8
     * and 9 go to the photo handlers, and any other code reaches other_request, which only shows
     * payment toasts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILECHOOSER_RESULTCODE_FOR_ANDROID_5:
                imagechooser_resultcode(data, resultCode);
                break;
            case REQUEST_CODE_QR:
                // Only MyCaptureActivity's success code sends the scanned text to js_qr_code_scan;
                // any other result sends nothing.
                if (resultCode == MyCaptureActivity.RESULT_CODE_SCAN_SUCCESS) {
                    String str_qr = data.getExtras().getString("extra_result_success_string");
                    mWebViewCustom.loadJsFunction("js_qr_code_scan", str_qr);
                }
                break;
            case REQUEST_CODE_WEB_ACTIVITY:
                request_code_web_activity(data, resultCode);
                break;
            case REQUEST_CODE_BAOFOO_SDK_RZ:
            case REQUEST_CODE_BAOFOO_SDK:
                request_code_baofoo_sdk_rz(data);
                break;
            case FILECHOOSER_RESULTCODE:
                filechooser_resultcode(data, resultCode);
                break;
            case 8:
                request_code_take_photo(data, resultCode);
                break;
            case 9:
                request_code_select_photo(data, resultCode);
                break;
            default:
                other_request(data);
                break;
        }
    }

    /**
     * Chooses the file in this order: the intent's data on an OK result, then the camera file when
     * an OK result has no intent. The choice is turned into a file path and handed over as a file
     * Uri, or null when nothing was chosen or the path is empty. Every branch after the early
     * return clears mUploadMessage, so the next openFileChooser call is accepted.
     */
    private void filechooser_resultcode(Intent data, int resultCode) {
        if (null == mUploadMessage)
            return;
        Uri result = null;

        if (data != null && resultCode == RESULT_OK) {
            result = data.getData();
        }
        // An OK result with no intent is taken to mean the camera wrote its photo to
        // mCameraFilePath; a file that exists there is sent to the media scanner.
        if (result == null && data == null && resultCode == RESULT_OK) {
            File cameraFile = new File(mCameraFilePath);
            if (cameraFile.exists()) {
                result = Uri.fromFile(cameraFile);
                // Broadcast to the media scanner that we have a new photo
                // so it will be added into the gallery for the user.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            }
        }

        if (result == null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else {

            // Converting through a file path means the page always gets a file Uri, even when the
            // picker returned another kind of Uri.
            String file_path = FileUtils.getPath(this, result);
            if (TextUtils.isEmpty(file_path)) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            } else {
                File fileLocal = new File(file_path);
                Uri uri = Uri.fromFile(fileLocal);
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
        }
    }


    /**
     * Answers with a one-element array, or an empty array when cancelled or empty, and always
     * clears the callback so a later chooser can set it again.
     */
    private void imagechooser_resultcode(Intent intent, int resultCode) {
        if (null == mUploadMessageForAndroid5)
            return;
        Uri result = null;
        if (intent != null && resultCode == RESULT_OK) {
            result = intent.getData();
        }

        if (result != null) {
            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
        } else {
            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
        }

        mUploadMessageForAndroid5 = null;
    }


    /**
     * Maps pay_result "success", "fail" and "cancel", ignoring case, to payResult 1, -1 and 0; a
     * missing intent, an empty value or any other text reports nothing.
     */
    private void request_code_baofoo_sdk_rz(Intent data) {
        if (data == null)
            return;
        String str = data.getExtras().getString("pay_result");
        if (!TextUtils.isEmpty(str)) {
            if (str.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    data.getExtras().getString("result_data");
                }
                payResult(1);
            } else if (str.equalsIgnoreCase("fail")) {
                payResult(-1);
            } else if (str.equalsIgnoreCase("cancel")) {
                payResult(0);
            }
        }

    }

    /**
     * AppWebViewActivity hands back a URL in extra_url, which replaces the page here.
     */
    private void request_code_web_activity(Intent data, int resultCode) {
        if (resultCode == RESULT_OK) {
            String url = data.getExtras().getString(
                    EXTRA_URL);
            mWebViewCustom.get(url);
        }
    }

    /**
     * Decodes the photo at the popup's take-photo path; if decoding fails nothing is sent and the
     * popup stays open.
     */
    private void request_code_take_photo(Intent data, int resultCode) {
        if (resultCode == RESULT_OK) {
            String path = BotPhotoPopupView.getmTakePhotoPath();
            Bitmap bitmap = BitmapFactory.decodeFile(path);

            if (bitmap != null) {
                dealImageSize(bitmap);
            }
        }
    }

    /**
     * Saves a copy into mPath at quality 100, sends the bitmap to callbackbitmap, then closes the
     * popup.
     */
    private void dealImageSize(Bitmap bitmap) {
        SDImageUtil.dealImageCompress(mPath, mFileName, bitmap, 100);
        callbackbitmap(bitmap);
        onDismissPop();
    }

    /**
     * The popup closes even when the chosen file could not be decoded, and then nothing is sent to
     * the page.
     */
    private void request_code_select_photo(Intent data, int resultCode) {
        if (resultCode == RESULT_OK) {
            Bitmap bitmapnow;
            String path = SDImageUtil.getImageFilePathFromIntent(data, this);
            bitmapnow = SDImageUtil.pathToBitmap(path);
            if (bitmapnow != null) {
                callbackbitmap(bitmapnow);
            }
            onDismissPop();
        }

    }

    /**
     * Shows a toast for "success" or "fail"; "cancel" and other values show nothing.
     */
    private void other_request(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String payResult = bundle.getString("pay_result");
                if ("success".equalsIgnoreCase(payResult)) {
                    SDToast.showToast("支付成功");
                } else if ("fail".equalsIgnoreCase(payResult)) {
                    SDToast.showToast("支付失败");
                } else if ("cancel".equalsIgnoreCase(payResult)) {
                }
            }
        }
    }

    private void onDismissPop() {
        if (mBotPhotoPopupView != null && mBotPhotoPopupView.isShowing()) {
            mBotPhotoPopupView.dismiss();
        }
    }

    /**
     * The no-argument refresh always loads the fixed home address.
     */
    @Override
    protected void onRefreshWebView() {
        mWebViewCustom.get("http://wap.app.example/");
    }

    /**
     * setIntent makes getIntent return the new intent; only an intent carrying extra_url replaces
     * the current page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent().hasExtra(EXTRA_URL)) {
            mCurrentUrl = getIntent().getExtras().getString(
                    EXTRA_URL);
            mWebViewCustom.get(mCurrentUrl);
        }
    }

    /**
     * The back key is consumed and handled by exitApp; other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();// 退出应用
            return true;
        }
        return false;
    }


    /**
     * Handles back presses by comparing the time since the previous press, stored in mExitTime.
     * With the first pair of app ids, a press more than 500 ms after the last one calls js_back,
     * and a quicker one asks to confirm exit. With the second pair, root paths toast each time and
     * exit on a second press within 1000 ms. Elsewhere, slow presses call js_back and quick ones
     * do nothing. Any other id uses a 1000 ms window with a confirm dialog.
     */
    @Override
    protected void exitApp() {
        String appid = getResources().getString(R.string.wx_app_id);
        //按微信应用 id 区分返回键的处理方式
        if (appid.equals("WX_APP_ID_A") || appid.equals("WX_APP_ID_B")) {
            // 判断双击事件
            if ((System.currentTimeMillis() - mExitTime) > 500L) {
                //退出H5页面
                mWebViewCustom.loadJsFunction("js_back()");
            }else {
                CustomDialog.confirm(this, "确定退出应用?",
                        "确定", "取消", new CustomDialog.OnConfirmListener() {

                            @Override
                            public void onConfirmListener() {
                                App.getApplication().exitApp(false);
                            }
                        }, null);
            }
        }else if(appid.equals("WX_APP_ID_C") || appid.equals("WX_APP_ID_D")){
            // If getUrl cannot be parsed, url stays null and the page is treated as not being a
            // root path.
            URL url = null;
            try {
                url = new URL(mWebViewCustom.getUrl());
                Log.i("path", url.getPath());
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            if (url != null && (url.getPath().equals("/") || url.getPath().equals("/Index/index") || url.getPath().equals("/Oneself/index"))) {
                ExToast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                if((System.currentTimeMillis() - mExitTime) < 1000L){
                    // 退出应用
                    App.getApplication().exitApp(false);
                }
            } else {
                if ((System.currentTimeMillis() - mExitTime) > 1000L){
                    //退出H5页面
                    mWebViewCustom.loadJsFunction("js_back()");
                }
            }
        } else {
            // 判断双击事件
            if ((System.currentTimeMillis() - mExitTime) > 1000L) {
                //退出H5页面
                mWebViewCustom.loadJsFunction("js_back()");
            }else {
                CustomDialog.confirm(this, "确定退出应用?",
                        "确定", "取消", new CustomDialog.OnConfirmListener() {

                            @Override
                            public void onConfirmListener() {
                                App.getApplication().exitApp(false);
                            }
                        }, null);
            }
        }
        // Updated after every press, so each press measures against the one just before it.
        mExitTime = System.currentTimeMillis();
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(PayResultModel event) {
        // Pay results posted as PayResultModel events reach the page through payResult.
        payResult(event.code);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * The crop model is always saved as JSON, and Gson writes null as "null", which reads back as
     * null. The URL saved is the WebView's own URL when it starts with http, otherwise
     * mCurrentUrl, and nothing is saved when both are empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String url = mWebViewCustom.getUrl();
        outState.putString("mCut_model", new Gson().toJson(mCut_model));
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            outState.putCharSequence(EXTRA_URL, url);
        } else if (!TextUtils.isEmpty(mCurrentUrl)) {
            outState.putCharSequence(EXTRA_URL, mCurrentUrl);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases the door helper and closes the photo popup if it is open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMiaoDouHelper != null) {
            mMiaoDouHelper.uninit();
            mMiaoDouHelper = null;
        }
        if (mBotPhotoPopupView != null) {
            if (mBotPhotoPopupView.isShowing()) {
                mBotPhotoPopupView.dismiss();
            }
        }
    }

    /**
     * The door helper follows the activity's pause and resume only after getMiaoDouHelper has
     * created it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMiaoDouHelper != null) {
            mMiaoDouHelper.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMiaoDouHelper != null) {
            mMiaoDouHelper.onResume();
        }
    }

    /**
     * Opened by message 0 and dismissed by 1 or 2; message 0 is posted before the worker starts,
     * so it is handled first.
     */
    private ProgressDialog mSaveDialog = null;
    /**
     * The Handler is created during construction on the main thread, so its messages run on that
     * thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //下载
                case 0:
                    mSaveDialog = ProgressDialog.show(MainActivity.this, "保存图片", "图片正在保存中，请稍等...", true);
                    break;
                //保存成功
                case 1:
                    mSaveDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    break;
                //保存失败
                case 2:
                    mSaveDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 微信登录
     *
     * @param model
     */
    protected void wxLogin(WxLoginModel model) {
        // Sends a WeChat auth request built from the page's scope and state, using the configured
        // app id with signature checking off; the WxLoginResult handler below forwards the reply's
        // fields to js_wxlogin.
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = model.scope;
        req.state = model.state;
        api.sendReq(req);
    }

    /**
     * 弹出分享面板
     *
     * @param model
     */
    private void openShare(SdkShareModel model) {
        // 分享标题
        String title = model.getShare_title();
        // 分享内容
        String content = model.getShare_content();
        // 分享链接图片
        String imageUrl = model.getShare_imageUrl();
        // 分享链接
        String clickUrl = model.getShare_url();
        String[] imageArr = model.getShare_imageArr();
        String[] type = model.getCustom_type();
        // The share key is sent back in share_compleate, so the page can match the reply to its
        // request.
        final String key = model.getShare_key();
        // Success and cancel both report share_compleate with the key; an error only shows a toast
        // and logs the message.
        UMShare.getInstance().shareBoard(this, content, title, clickUrl, imageUrl, type, imageArr, mWebViewCustom, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                SDToast.showToast("分享成功");
                mWebViewCustom.loadJsFunction("share_compleate", key);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                SDToast.showToast("分享失败");
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    Log.e("UMSHARE", "share err: " + throwable.getMessage());
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                mWebViewCustom.loadJsFunction("share_compleate", key);
            }
        });
    }

    /**
     * 直接分享
     *
     * @param model
     */
    protected void directShare(SdkShareModel model) {
        // 分享标题
        String title = model.getShare_title();
        // 分享内容
        String content = model.getShare_content();
        // 分享链接图片
        String imageUrl = model.getShare_imageUrl();
        // 分享链接图片数组
        String[] imageArr = model.getShare_imageArr();
        String[] type = model.getCustom_type();
        // 分享链接
        String clickUrl = model.getShare_url();
        final String key = model.getShare_key();
        // share_type 1 to 5 choose the platform, for example 3 gives SINA; other values stay on
        // WEIXIN, and 6 copies the link instead of sharing.
        SHARE_MEDIA plat = SHARE_MEDIA.WEIXIN;
        switch (model.getShare_type()) {
            case 1:
                plat = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                plat = SHARE_MEDIA.WEIXIN;
                break;
            case 3:
                plat = SHARE_MEDIA.SINA;
                break;
            case 4:
                plat = SHARE_MEDIA.QZONE;
                break;
            case 5:
                plat = SHARE_MEDIA.QQ;
                break;
        }

        if (model.getShare_type() == 6) {
            // Copies through the static instance, which is this activity whenever it is the most
            // recently created one.
            instance.copy(clickUrl);
            Toast.makeText(this, "已成功复制到粘贴板", Toast.LENGTH_LONG).show();
        } else {
            // Unlike openShare, a cancel here reports nothing to the page.
            UMShare.getInstance().shareToPlat(this, plat, content, title, clickUrl, imageUrl, type, imageArr, new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    SDToast.showToast("分享成功");
                    mWebViewCustom.loadJsFunction("share_compleate", key);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    SDToast.showToast("分享失败");
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        Log.e("UMSHARE", "share err: " + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            });
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WxLoginResult event) {
        // Sends errCode, code, state, lang and country to js_wxlogin in that order.
        mWebViewCustom.loadJsFunction("js_wxlogin", event.errCode, event.code, event.state, event.lang, event.country);
    }

}
