/*
 * Sets up shared app state in onCreate, in an order that matters. It stores itself as the static
 * instance, then loads config.properties through ConfigManager. Only after that init is the Config
 * read, so both API services can be pointed at its server URLs. It then configures Universal Image
 * Loader, turns off Qiniu's stats, restores the saved login user and starts file logging. The
 * in-memory loginUser is shared app-wide through getInstance(), and isUserLogin treats a user with
 * an empty MebID as logged out.
 */
package com.mivatia.kaiyizhilu;

import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.api.ApiService2;
import com.mivatia.kaiyizhilu.base.BaseApplication;
import com.mivatia.kaiyizhilu.base.Config;
import com.mivatia.kaiyizhilu.base.ConfigManager;
import com.mivatia.kaiyizhilu.beans.User;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.view.LogToFile;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 应用入口：读取配置、初始化接口和图片加载，恢复登录用户
 */
public class App extends BaseApplication {

    /**
     * 配置文件(assets下)
     */
    public static final String CONFIG_FILE = "config.properties";

    /**
     * true: 测试环境，接口签名使用测试appid/appkey
     */
    private static final boolean ZHENCE = false;

    /**
     * Assigned at the start of onCreate, so getInstance() returns null only before the Application
     * has been created.
     */
    private static App instance;

    private User loginUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ConfigManager.getInstance().init(this, CONFIG_FILE);
        Config config = ConfigManager.getInstance().getConfig();
        ApiService.getInstance().init(this, config.getServerUrl(), config.getServerUrlTwo());
        ApiService2.getInstance().init(this, config.getServerUrl2());
        initImageLoader();
        // 关闭七牛SDK的上传统计（不向七牛发送日志）
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        // 恢复上次保存的登录用户
        setLoginUser(TokenSpUtil.getUserToken(this));
        LogToFile.init(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static boolean isZhenCe() {
        return ZHENCE;
    }

    /**
     * 未登录时为null
     */
    public User getLoginUser() {
        return loginUser;
    }

    /**
     * 只保存在内存中，持久化由调用者通过TokenSpUtil完成
     */
    public void setLoginUser(User loginUser) {
        this.loginUser = loginUser;
    }

    /**
     * Both checks are needed: a non-null User whose MebID is empty still counts as not logged in.
     */
    public boolean isUserLogin() {
        return loginUser != null && !StringUtil.isEmpty(loginUser.getMebID());
    }

    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Threads run two steps below normal priority, and only one decoded size per image is kept
        // in memory. Disk cache files are named by an MD5 of the URI, with a cap of 50 * 1024 *
        // 1024 = 52,428,800 bytes. LIFO order loads the most recently requested images first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        // Universal Image Loader throws if displayImage is used before init, so this has to run in
        // onCreate before any screen shows an image.
        ImageLoader.getInstance().init(configuration);
    }
}
