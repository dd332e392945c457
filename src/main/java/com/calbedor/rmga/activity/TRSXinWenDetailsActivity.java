/*
 * Shows one news article. When the "url" extra ends in json, the article data is fetched through
 * HttpMethods on an io thread. On completion, the body, title, source and date are filled into the
 * xhwDetailedView.html asset template and loaded into the WebView. Any other url is loaded into
 * the WebView directly. After the templated page loads, injected script sends link taps to an
 * external viewer and image taps to TRSImageViewPagerActivity through the JavascriptInterface,
 * using imgList taken from the body. A failed fetch shows a reload button that repeats the fetch.
 */
package com.calbedor.rmga.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.calbedor.rmga.R;
import com.calbedor.rmga.base.BaseActivity;
import com.calbedor.rmga.bean.GetNewIdBean;
import com.calbedor.rmga.bean.NewsDatasBean;
import com.calbedor.rmga.bean.NewsDetailsBean;
import com.calbedor.rmga.net.HttpMethods;
import com.calbedor.rmga.utils.NetUtil;
import com.calbedor.rmga.utils.ReadFromFile;
import com.calbedor.rmga.utils.StringUtil;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TRSXinWenDetailsActivity extends BaseActivity {
    /**
     * Matches a whole img tag. getImgStr then searches each match for text beginning with http.
     */
    String regEx_img = "<img[^>]*src\\s*=\\s*(.*?)[^>]*?>";
    @BindView(R.id.wv_webView)
    WebView wvWebView;
    @BindView(R.id.bt_Reload)
    Button btReload;
    SPUtils spUtils;
    AVLoadingIndicatorView IndicatorView;
    private String url;
    private NewsDatasBean datas;
    private String time;
    private List<String> imgList;

    /**
     * TOKEN is the SPUtils key under which the token is read in initData and getNew.
     */
    public static String TOKEN ="token";
    private String token="token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        spUtils = SPUtils.getInstance();
        Log.i("080", "token: "+token);

        int itemType = getIntent().getExtras().getInt("itemType");
        url = getIntent().getExtras().getString("url");
        String imgUrl = getIntent().getExtras().getString("imgUrl");

        // The choice rests only on the suffix. An address ending in json is treated as article
        // data and rendered through the template; anything else is shown as a web page.
        if (url.endsWith("json")) {
            initData();
        } else {
            WebSettings settings = wvWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Mixed content lets an https page load http resources such as images.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setBlockNetworkImage(false);
            wvWebView.setVisibility(View.VISIBLE);
            wvWebView.loadUrl(url);
            wvWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Calling super keeps the default handling, so links followed inside the page
                    // load in this WebView and build its back history.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        }
    }

    /**
     * Called with the fetched article from initData's onComplete and from getNew. It does nothing
     * when wvWebView is null.
     */
    private void initView(NewsDatasBean datas) {
        Log.i("main", "initView: " + datas.getSource());
        if (wvWebView == null) {
            return;
        }
        wvWebView.getSettings().setJavaScriptEnabled(true);
        wvWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        // 获取设置
        WebSettings settings = wvWebView.getSettings();

        settings.setSupportZoom(true); //是否可以缩放，默认true
        // Cached copies are used even when stale, and the network is used only when nothing is
        // cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //优先使用缓存


        String data = datas.getBody();
        // A null body becomes empty, so #CONTENT# is replaced with nothing.
        if (data == null) {
            data = "";
        }

        // Both rewrites run before getImgStr, so imgList holds the same addresses the page will
        // show.
        data = data.replaceAll(".jpg/", ".jpg");
        data=data.replaceAll("font-size:10.5pt;"," ");
        imgList = getImgStr(data);
        // The template carries the markers #CONTENT#, #TITLE#, #SOURCE#, #SHUXIAN# and #TIME#.
        // Each branch below replaces every one of them, so no marker text is left in the page.
        String mNewsContent = ReadFromFile.getFromAssets(this, "xhwDetailedView.html");
        // The literal text "null" is treated like an empty value here, as it is for the title,
        // source and date below.
        if (!"".equals(data) && !"null".equals(data)) {
            mNewsContent = mNewsContent.replace("#CONTENT#", data);
        } else {
            mNewsContent = mNewsContent.replace("#CONTENT#", "");
        }
        if (datas.getTitle() != null && !"".equals(datas.getTitle()) && !"null".equals(datas.getTitle())) {
            mNewsContent = mNewsContent.replaceAll("#TITLE#", StringUtil.replaceTitle(datas.getTitle()));
        } else {
            mNewsContent = mNewsContent.replaceAll("#TITLE#", "");
        }

        // Four cases. With source and date, the header is the source label, a "|" separator and
        // the date. With source only, the separator and date are dropped. With date only, the
        // separator and date are kept. With neither, both are dropped. A missing source falls back
        // to a fixed default label.
        if (datas.getSource() != null && !"".equals(datas.getSource()) && !"null".equals(
                datas.getSource())) {
            if (datas.getUpdatedate() != null && !"".equals(datas.getUpdatedate()) && !"null".equals(
                    datas.getUpdatedate())) {
                mNewsContent = mNewsContent.replace("#SOURCE#","来源："+ datas.getSource())
                        .replace("#SHUXIAN#", "|").replace("#TIME#", datas.getUpdatedate());
            } else {
                mNewsContent = mNewsContent.replace("#SOURCE#","来源："+ datas.getSource())
                        .replace("#SHUXIAN#", "").replaceAll("#TIME#", "");
            }
        } else {
            if (datas.getUpdatedate() != null && !"".equals(datas.getUpdatedate()) && !"null".equals(datas.getUpdatedate())) {
                mNewsContent = mNewsContent
                        .replace("#SHUXIAN#", "|").replace("#TIME#", datas.getUpdatedate());
            } else {
                mNewsContent = mNewsContent
                        .replace("#SHUXIAN#", "").replaceAll("#TIME#", "");
            }
            mNewsContent = mNewsContent
                    .replaceAll("#SOURCE#", "来源：示例日刊");
        }

        Log.i("content", mNewsContent);

        // The page is loaded from the assembled string rather than from a network address.
        wvWebView.loadDataWithBaseURL(null, mNewsContent, "text/html", "utf-8", null);
        wvWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops any navigation inside this WebView, so in the templated
                // view links open only through hrefto.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                IndicatorView.setVisibility(View.GONE);
                wvWebView.setVisibility(View.VISIBLE);
                // The script can reach the page's elements only after loading, so the click
                // handlers are attached here.
                addAClickListener();

            }
        });

        // Page script reaches this object as window.alistner, the name the injected script calls.
        wvWebView.addJavascriptInterface(new JavascriptInterface(this), "alistner");
    }

    private void addAClickListener() {
        // Each img gets an id equal to its index in document order, and its click passes src and
        // that id to openImage. Each link's click passes its href to hrefto. openImage uses the id
        // as an index into imgList, which getImgStr fills in source order.
        wvWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var objs2 = document.getElementsByTagName(\"a\"); " +

                "for(var j=0;j<objs2.length;j++) " +
                " { " +
                "   objs2[j].onclick=function() " +
                "     { " +
                "         window.alistner.hrefto(this.href,j); " +
                "     } " +
                " }" +

                "for(var j=0;j<objs.length;j++) " +
                " {objs[j].setAttribute(\"id\", j);}" +

                "for(var i=0;i<objs.length;i++) " +
                " { " +
                "   objs[i].onclick=function() " +
                "     { " +
                "         window.alistner.openImage(this.src,this.id); " +
                "     } " +
                " }" +
                "})()");
    }

    private void initData() {
        token = spUtils.getString(TOKEN);
        Log.i("709", "onError: "+url);
        // The request runs on an io thread and its results arrive on the main thread, so the
        // callbacks can touch views.
        HttpMethods.getInstance().info.getDetails(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsDetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to addDisposable before the loading spinner
                        // is shown.
                        addDisposable(d);
                        IndicatorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(NewsDetailsBean bean) {
                        // Only the latest emission is kept, and rendering waits for onComplete.
                        datas = bean.getDatas();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("709", "onError: "+e.toString());
                        // Both branches hide the spinner and show the reload button. Only the
                        // toast differs, telling a data error apart from a missing network.
                        if (NetUtil.isNetworkConnected(TRSXinWenDetailsActivity.this)){
                            IndicatorView.setVisibility(View.GONE);
                            btReload.setVisibility(View.VISIBLE);
                            Toast.makeText(TRSXinWenDetailsActivity.this,"数据异常",Toast.LENGTH_SHORT).show();
                        }else {
                            IndicatorView.setVisibility(View.GONE);
                            btReload.setVisibility(View.VISIBLE);
                            Toast.makeText(TRSXinWenDetailsActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // initView runs only after completion, using the datas stored by onNext.
                        btReload.setVisibility(View.GONE);
                        initView(datas);
                    }
                });
    }

    /**
     * Sends the article's docid and the stored token, so datas must already be loaded. Each
     * response redraws the article from the existing datas without reading the response.
     */
    private void getNew() {
        HttpMethods.getInstanceCenter().info.getNews(datas.getDocid(), spUtils.getString(TOKEN)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetNewIdBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(GetNewIdBean bean) {
                        initView(datas);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    @OnClick({R.id.ib_back, R.id.bt_Reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // The back button steps back through WebView history first and closes the screen
                // once there is none.
                if (wvWebView.canGoBack()) {
                    wvWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.bt_Reload:
                // The button is hidden before the refetch, and onError shows it again if the retry
                // fails.
                btReload.setVisibility(View.GONE);

                initData();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public class JavascriptInterface {
        private Context context;
        public JavascriptInterface(Context context) {
            this.context = context;
        }
        @android.webkit.JavascriptInterface
        public void hrefto(String url1,String index){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url1));//Url 就是你要打开的网址
            startActivity(intent); //启动浏览器
        }
        /**
         * 打开图片浏览
         *
         * @param img
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img,String index) {

            Bundle bundle = new Bundle();
            // imgList always comes from getImgStr, which builds an ArrayList, so the cast holds.
            bundle.putStringArrayList("list", (ArrayList<String>) imgList);
            // index is the id set by the injected script, so tapping the third image passes "2"
            // and the viewer opens at position 2 of imgList.
            bundle.putInt("position", Integer.parseInt(index));
            ActivityUtils.startActivity(bundle,TRSXinWenDetailsActivity.this, TRSImageViewPagerActivity.class);
        }
    }

    /**
     * 传入String类型的html
     * 返回List<String> 其中是所有图片的地址
     *
     * @param html
     * @return
     */
    public List<String> getImgStr(String html) {
        List<String> pics = new ArrayList<String>();
        Pattern p = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(html);
        while (m.find()) {
            Matcher s = Pattern.compile("http\\s*\"?(.*?)(\"|>|\\s+)").matcher(
                    m.group());
            while (s.find()) {
                pics.add("http" + s.group(1));
            }
        }
        return pics;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies the same history-first rule as the back button. Back is always consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {  //点击返回键
            if (wvWebView.canGoBack()) {        //查看是否有回退链接
                wvWebView.goBack();                 //返回上一个链接
                return true;
            }
            finish();                         //finish 当前 Activity
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
