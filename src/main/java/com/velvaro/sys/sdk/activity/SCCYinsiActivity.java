/*
 * Shows a privacy-consent dialog the first time the app starts, then hands control to the game
 * activity named in the SDK configuration. onCreate reads a stored flag: once consent is recorded,
 * it forwards at once. Otherwise it runs YSHttpTask, which posts the channel and game ids to a
 * policy endpoint and, on the UI thread, calls the listener's onSuccess only when the JSON "data"
 * field is "0". The success path sizes and wires the dialog, then fills its text through initText.
 * The agree button stores the flag and forwards, while back and disagree end the process.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpRequest;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCUIUtils;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own dialog buttons, so every dispatch goes through onClick
 * below by comparing view ids resolved at runtime.
 */
public class SCCYinsiActivity extends Activity implements View.OnClickListener {
    private LinearLayout scc_activity_yinsi_all_ll;
    private LinearLayout scc_activity_yinsi_LL;
    private ImageView scc_activity_yinsi_back;
    private TextView scc_activity_yinsi_tv;
    private LinearLayout scc_activity_yinsi_tv_disagree;
    private LinearLayout scc_activity_yinsi_tv_agree;

    /**
     * Assigned in onCreate before any button is wired, so onClick can use it without a null check.
     */
    SharedPreferences sp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SCCUIUtils.setWindowSize(this);
        // Only the exact string "0" selects landscape; any other value, including null, gives
        // portrait.
        if("0".equals(SCC_GameCofigUtil.getshunchen_SCREEN(this))){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int layout_id = ResourceUtils.getLayoutId(this, "scc_activity_yinsi");
        setContentView(layout_id);
        //页面显示控制
        scc_activity_yinsi_all_ll = findViewById(ResourceUtils.getId(this, "scc_activity_yinsi_all_ll"));
        // Hidden until the server answers with data "0". On every other outcome the activity
        // forwards to the game.
        scc_activity_yinsi_all_ll.setVisibility(View.GONE);
        sp = getSharedPreferences("scc_yinsi_info", MODE_PRIVATE);
        // Defaults to true, so a fresh install or cleared data always takes the server-check
        // branch.
        boolean isFirstOpen = sp.getBoolean("isfirstYS", true);
        if(!isFirstOpen){
            //表示不是第一次打开，直接跳过打开游戏
            String gameActvity = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), gameActvity);
            startActivity(intent);
            this.finish();
        }else{
            //查询隐私是否开启
            String url = "http://sdk.vendor.example/api/isOpenPolicy.html";
            // Runs asynchronously, so onCreate returns with the root hidden; the activity stays
            // blank until a callback forwards or reveals the dialog.
            new YSHttpTask(url, null, new SCCHttpListener() {
                @Override
                public void onFailure(String code, String msg) {
                    String gameActvity = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), gameActvity);
                    startActivity(intent);
                    SCCYinsiActivity.this.finish();
                }

                @Override
                public void onSuccess(JSONObject json, String msg) throws JSONException {
                    scc_activity_yinsi_LL = findViewById(ResourceUtils.getId(SCCYinsiActivity.this, "scc_activity_yinsi_LL"));
                    //设置隐私弹窗大小，根据横竖屏确定
                    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                        //横屏
                        double w = getResources().getDisplayMetrics().widthPixels / 6 ;
                        double h = getResources().getDisplayMetrics().heightPixels / 3;
                        scc_activity_yinsi_LL.setLayoutParams(new LinearLayout.LayoutParams((int)(w * 2.5), (int)(h * 2.6)));
                    }else{
                        //竖屏
                        double w = getResources().getDisplayMetrics().widthPixels/3 ;
                        // For example, 1080x1920 portrait gives w=360 and h=640, so the box is
                        // 882x1088 pixels.
                        double h = getResources().getDisplayMetrics().heightPixels/3 ;
                        scc_activity_yinsi_LL.setLayoutParams(new LinearLayout.LayoutParams((int)(w * 2.45), (int)(h * 1.7)));
                    }
                    scc_activity_yinsi_back = findViewById(ResourceUtils.getId(SCCYinsiActivity.this, "scc_activity_yinsi_back"));
                    scc_activity_yinsi_back.setOnClickListener(SCCYinsiActivity.this);
                    scc_activity_yinsi_tv = findViewById(ResourceUtils.getId(SCCYinsiActivity.this, "scc_activity_yinsi_tv"));
                    scc_activity_yinsi_tv_disagree = findViewById(ResourceUtils.getId(SCCYinsiActivity.this, "scc_activity_yinsi_tv_disagree"));
                    scc_activity_yinsi_tv_disagree.setOnClickListener(SCCYinsiActivity.this);
                    scc_activity_yinsi_tv_agree = findViewById(ResourceUtils.getId(SCCYinsiActivity.this, "scc_activity_yinsi_tv_agree"));
                    scc_activity_yinsi_tv_agree.setOnClickListener(SCCYinsiActivity.this);
                    //页面显示控制
                    scc_activity_yinsi_all_ll.setVisibility(View.VISIBLE);
                    // Fills the text last, after the views are found and the root is visible.
                    initText(SCCYinsiActivity.this,scc_activity_yinsi_tv);
                }
            }).execute();
        }
    }

    /**
     * Builds one spannable body and attaches colored, clickable ranges by fixed character offsets
     * into the appended text. Any edit to that text must be matched by new offsets, or the links
     * and colors land on other characters.
     */
    public void initText(final Context context, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("\t\t\t\t为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于:内容分享等服务，并且需要收集相应设备信息，操作日志等，您可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。请务必审核阅读，充分理解“服务协议\"和“隐私政策\"各条款，可以阅读《服务协议》和《隐私协议》了解详细信息。\n" +
                "\t\t\t\t如你同意,请点击下方的\"同意并继续\"开始接受我们的服务。\n" +
                "\n" +
                "进入游戏时，以下两个权限有助于方便您的游戏体验：\n" +
                "\t1、存储权限：获取后可自动保存您注册的账号密码，以及账号密码截图信息，以避免日后您账号密码的丢失。\n" +
                "\t2、电话权限：获取后可自动识别您的手机号码，使用您的手机号码一键注册，方便快捷。\n" +
                "除以上用处外，不用其他用途，请放心游戏。");

        //协议链接
        ClickableSpan serviceClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the service-agreement page in whatever app handles ACTION_VIEW for that
                // URL; the channel id is already part of the field's value.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByService));
                context.startActivity(intent);
            }
        };
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        // Offsets are half-open, so characters 127 through 132 get the link, six in all.
        ssb.setSpan(serviceClickableSpan, 127, 133, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpan, 127, 133, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans draw but never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
        //隐私链接
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByYinSi));
                context.startActivity(intent);
            }
        };
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        // Characters 134 through 139 link to the privacy page, right after the service link range.
        ssb.setSpan(privacyClickableSpan, 134, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpan2, 134, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        ssb.setSpan(null, 210, 214, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpan3, 210, 214, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        ssb.setSpan(null, 261, 265, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpan4, 261, 265, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
    }

    @Override
    public void onClick(View view) {
        // Ids are looked up by name on every click because the layout comes from runtime resource
        // lookup, not a generated R class.
        if (view.getId() == ResourceUtils.getId(this, "scc_activity_yinsi_back")) {
            this.finish();
            // Ends the whole process without writing the flag, so the next launch shows the dialog
            // again.
            System.exit(0);
        } else if (view.getId() == ResourceUtils.getId(this, "scc_activity_yinsi_tv_disagree")) {
            this.finish();
            System.exit(0);
        } else if (view.getId() == ResourceUtils.getId(this, "scc_activity_yinsi_tv_agree")) {
            // The flag is stored before the game starts, so a later onCreate takes the skip
            // branch. commit writes synchronously, so the value is on disk before the activity
            // finishes.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isfirstYS", false);
            editor.commit();//提交修改
            String gameActvity = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), gameActvity);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * Built once when the activity instance is constructed, using the channel id returned at that
     * moment.
     */
    public String SCCSWLoginXieByYinSi = "https://sdk.vendor.example//api/protocol_as_yinsi/" + ElvoViaCenterSDK.getChannelId() + ".do";
    public String SCCSWLoginXieByService = "https://sdk.vendor.example//api/protocol_as_user/" + ElvoViaCenterSDK.getChannelId() + ".do";

    /**
     * Inner, non-static task: it reads the activity's context in onPreExecute and hands results to
     * a listener on the UI thread. The listener calls run in this order: onStart, then onSuccess
     * or onFailure, then onFinish.
     */
    public class YSHttpTask extends android.os.AsyncTask<Void, Void, String> {

        private String url;
        private Map<String, String> params;
        private SCCHttpListener listener;

        /**
         * params may be null; onPreExecute then creates an empty map before adding the ids.
         */
        public YSHttpTask(String url, Map<String, String> params, SCCHttpListener listener) {
            this.url = url;
            this.params = params;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Safe to dereference because onPreExecute, which always fills params, runs before
            // doInBackground.
            Log.e("YISI", "url : " + url + " - " + this.params.toString());
            try {
                // Posts params as a form body with 30-second connect and read timeouts.
                SCCHttpRequest request = SCCHttpRequest.post(url).readTimeout(30 * 1000).connectTimeout(30 * 1000).form(this.params);
                // A failed status, an empty body, or any exception all return null, which
                // onPostExecute treats as a network failure.
                if (!request.ok())
                    return null;
                String response = request.body();
                if (!TextUtils.isEmpty(response))
                    return response;
            } catch (Exception e) {
                Log.e("YISI", "Exception : " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e("YISI", "HttpTask_url= " + url);
            Log.e("YISI", "HttpTask_params= " + params.toString());
            Log.e("YISI", "HttpTask_response= " + response);
            // Strips the braces from the map's toString and joins entries with "&", for logging
            // only. For example, {channelId=7, gameId=9} becomes channelId=7&gameId=9.
            String query = params.toString().substring(1, params.toString().length() - 1).replaceAll(", ", "&");
            Log.e("YISI", "HttpTask_url: " + url + "?" + query);

            // An empty or null response counts as a failure, then onFinish runs.
            if (TextUtils.isEmpty(response)) {
                if (null != listener)
                    listener.onFailure("", "网络异常，请稍后再试");
                if (null != listener)
                    listener.onFinish();
                return;
            }

            try {
                JSONObject json = new JSONObject(response);
                Log.e("YISI", "json= " + json);
                String data = json.optString("data");
                String msg = json.optString("msg");
                Log.e("YISI", "data= " + data + " msg= " + msg);
                // Falls back to the network-error text when the server gives no message, so
                // failure callbacks always receive a non-empty msg.
                if (StringUtils.isEmpty(msg)) {
                    msg = "网络异常，请稍后再试";
                }
                // Success depends only on "data" being exactly "0"; a missing field reads as an
                // empty string and goes to onFailure with an empty code.
                if (TextUtils.equals(data, "0")) {
                    //成功
                    if (null != listener)
                        listener.onSuccess(json, msg);

                } else {
                    //失败
                    if (null != listener)
                        listener.onFailure(data, msg);
                }
            } catch (Exception e) {
                // A response that is not valid JSON, or a success callback that throws, ends here
                // and counts as a failure, then onFinish runs below.
                e.printStackTrace();
                Log.e("YISI", "HttpTask_url=" + e.getStackTrace());
                Log.e("YISI", "HttpTask_url=" + e.getMessage());
                if (null != listener)
                    listener.onFailure("", "网络异常，请稍后再试");
            }
            if (null != listener)
                listener.onFinish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (null != listener)
                listener.onStart();

            if (null == this.params) {
                this.params = new HashMap<String, String>();
            }
            // Both ids are put after any caller-supplied entries, so they replace keys with the
            // same names.
            this.params.put("channelId", SCC_GameCofigUtil.get_ELVOVIA_Channel(SCCYinsiActivity.this));
            this.params.put("gameId", SCC_GameCofigUtil.get_ELVOVIA_APPID(SCCYinsiActivity.this));

        }
    }

}
