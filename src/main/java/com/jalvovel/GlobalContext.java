/*
 * The application object: onCreate stores a static reference to it, sets up the shared image
 * loader on a 10-thread pool, creates the session manager and a persistent cookie store, and feeds
 * every created activity to ActivityStack. Activities can also be registered into two lists that
 * are finished in bulk, and observers added here are notified by updateObserver. setSession and
 * getMyCookieStore only work once onCreate has run. A back-press helper exits the app when it is
 * called twice within two seconds.
 */
package com.jalvovel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.SlowNetworkImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.jalvovel.R;
import com.jalvovel.activity.HomeActivity_bea;
import com.jalvovel.bean.FamilyInfoBean;
import com.jalvovel.net.SessionManager;
import com.jalvovel.push.PushManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlobalContext extends Application {
	static {
		// 设置未捕获异常的处理Handler
		final Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			// Installed when the class loads, before onCreate, so it covers every thread started
			// afterwards; the system's handler then ends the process as usual.
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();
				// The earlier default handler can be null; then the stack trace is only printed.
				if (system != null) {
					system.uncaughtException(thread, ex);
				}
			}
		});
	}

	/**
	 * Set only in onCreate, so getInstance returns null until the application object has been
	 * created.
	 */
	private static GlobalContext instance;

	public static GlobalContext getInstance() {
		return instance;
	}

	/** 用户session */
	private String mSessionId = "";
	/**
	 * Created in onCreate; setSession calls it, so calling setSession before onCreate would throw
	 * NullPointerException.
	 */
	private SessionManager mSessionManager;
	/** 线程池，限长为10 */
	public final ExecutorService threadPool = Executors.newFixedThreadPool(10);
	
	/**
	 * Profile photo options: a placeholder while loading, a fallback for an empty URI or a failed
	 * load, a 500 ms delay, memory and disk caching, and exact scaling.
	 */
	public static final DisplayImageOptions OPTIONS_HEADPHOTO = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_default_photo)
			.showImageForEmptyUri(R.drawable.default_header_custom)
			.showImageOnFail(R.drawable.default_header_custom)
			.resetViewBeforeLoading(true).delayBeforeLoading(500).cacheInMemory(true)
			.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
	/**
	 * Background image options, also the loader's defaults: one placeholder for all three states,
	 * a 1 s delay, and RGB_565, which uses 2 bytes per pixel instead of 4. The Handler is bound to
	 * the looper of the thread that loads this class.
	 */
	public static final DisplayImageOptions OPTIONS_DYNAMIC_BG = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.default_picture)
	.showImageForEmptyUri(R.drawable.default_picture)
	.showImageOnFail(R.drawable.default_picture)
	.resetViewBeforeLoading(true).delayBeforeLoading(1000).cacheInMemory(true)
	.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).handler(new Handler()).build();
	
	/**
	 * Same settings as OPTIONS_DYNAMIC_BG, with a different placeholder drawable.
	 */
	public static final DisplayImageOptions OPTIONS_DYNAMIC_BG_TAG = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.default_picture_tag)
	.showImageForEmptyUri(R.drawable.default_picture_tag)
	.showImageOnFail(R.drawable.default_picture_tag)
	.resetViewBeforeLoading(true).delayBeforeLoading(1000).cacheInMemory(true)
	.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).handler(new Handler()).build();
	
	/**
	 * Filled only through addActivity and emptied by the two clear methods; this is separate from
	 * ActivityStack, which the lifecycle callbacks fill.
	 */
	private List<Activity> mActivities = new ArrayList<Activity>();
	
	/**
	 * An independent list, so a run of screens can be closed by clearTmpTaskActivity without
	 * touching mActivities.
	 */
	private List<Activity> mTmpTaskActivities = new ArrayList<Activity>();
	
	private FamilyInfoBean mFamilyInfoBean;
	
	/**
	 * Only passed as the source argument to each observer in updateObserver.
	 */
	private Observable mObservable = new Observable();
	
	private List<Observer> mObserveList = new ArrayList<Observer>();

	
	/**
	 * No duplicate check; an observer added twice is notified twice.
	 */
	public void addObserver(Observer obser){
		mObserveList.add(obser);
	}
	
	/**
	 * Matches by identity, not equals, and removes only the first match. The break right after the
	 * removal keeps the for-each loop from going on over a list it has just changed.
	 */
	public void removeObserver(Observer obser){
		for(Observer obj:mObserveList){
			if(obj==obser){
				mObserveList.remove(obser);
				break;
			}
		}
	}
	
	/**
	 * Calls update on each observer with an empty string as argument. Only when no observer is
	 * registered does it create a PushManager and call setPush(true) instead.
	 */
	public void updateObserver(){
		boolean notified = false;
		for(Observer obj:mObserveList){
			notified = true;
			obj.update(mObservable, "");
		}
		
		if(!notified){
			//setPush
			PushManager pushManager = new PushManager(this);
			pushManager.setPush(true);
		}
	}
	
	public void setFamilyInfoBean(FamilyInfoBean familyinfo){
		this.mFamilyInfoBean = familyinfo;
	}
	
	public FamilyInfoBean getFamilyInfoBean(){
		return mFamilyInfoBean;
	}
	
	public void addActivity(Activity obj){
		mActivities.add(obj);
	}
	
	/**
	 * Finishes each registered activity in registration order, then empties the list.
	 */
	public void clearActivity(){
		
		for(int i = 0;i<mActivities.size();i++){
			Activity obj = mActivities.get(i);
			obj.finish();
		}
		
		mActivities.clear();
	}
	
	/**
	 * Finishes and drops each activity that is not a HomeActivity_bea. Example: with [Home, A, B],
	 * i=1 removes A, and i-- keeps i at 1 so B, now at index 1, is checked next; without i-- B
	 * would be skipped.
	 */
	public void clearActivityExceptHome(){
		for(int i = 0;i<mActivities.size();i++){
			Activity obj = mActivities.get(i);
			if(!(obj instanceof HomeActivity_bea)){
				obj.finish();
				mActivities.remove(obj);
				i--;
			}
		}
	}
	
	/** 添加页面任务入口栈 */
	public void addTmpTaskActivity(Activity activity){
		mTmpTaskActivities.add(activity);
	}
	
	/** 清理所有任务入口栈 */
	public void clearTmpTaskActivity(){
		// Every entry is finished first, and the list is cleared afterwards so finished activities
		// are not kept.
		for(Activity obj:mTmpTaskActivities){
			obj.finish();
		}
		
		mTmpTaskActivities.clear();
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		// Assigned before the other setup so the code that runs next can already use getInstance.
		instance = this;
		
		// 初始化图片下载类
		initImageLoad();

		// 初始化SessionManage
		mSessionManager = new SessionManager(this);
		
		// onTerminate and getMyCookieStore both rely on this store, so it must be created here.
		myCookieStore = new PersistentCookieStore(this);
		
		// From here on, each created activity is added to ActivityStack and removed when it is
		// destroyed; exitBy2Click calls finishAll on that same ActivityStack.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			
			@Override
			public void onActivityStopped(Activity activity) {
				
			}
			
			@Override
			public void onActivityStarted(Activity activity) {
				
			}
			
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				
			}
			
			@Override
			public void onActivityResumed(Activity activity) {
				
			}
			
			@Override
			public void onActivityPaused(Activity activity) {
				
			}
			
			@Override
			public void onActivityDestroyed(Activity activity) {
				ActivityStack.remove(activity);
			}
			
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				ActivityStack.add(activity);
			}
		});
	}

	@Override
	public void onTerminate() {
		// 注销图片下载类
		destroyImageLoad();
		// The image loader is destroyed first because it runs its tasks on this pool; shutdown
		// then lets queued tasks finish but accepts no new ones.
		threadPool.shutdown();
		
		myCookieStore.clear();
		
		super.onTerminate();
	}

	PersistentCookieStore myCookieStore;
	private void initImageLoad() {

		File cacheDir = StorageUtils.getOwnCacheDirectory(this, ".image");
		// One eighth of the heap limit; with a 256 MB limit the memory cache gets 32 MB.
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		// Two loader threads at priority 4, one cached size per image in memory, disk files named
		// by MD5 and expired after 604800 s (7 days), the slow-network downloader wrapper, this
		// class's pool as executor, and the newest requests served first (LIFO).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPoolSize(2).threadPriority(4)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(memoryCacheSize))
				.memoryCacheSize(memoryCacheSize)
				.discCache(
						new LimitedAgeDiscCache(cacheDir, new Md5FileNameGenerator(),
								60 * 60 * 24 * 7))
				.imageDownloader(
						new SlowNetworkImageDownloader(new BaseImageDownloader(this)))
				.taskExecutor(threadPool)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(
						OPTIONS_DYNAMIC_BG).build();
		ImageLoader.getInstance().init(config);
	}

	private void destroyImageLoad() {
		// Destroys ImageLoader (free all resources, cancel all current tasks
		// and e.t.c.)
		ImageLoader.getInstance().destroy();
	}

	/**
	 * Keeps the id locally and passes it on to the session manager.
	 */
	public void setSession(String session) {
		this.mSessionId = session;
		mSessionManager.setSession(session);
	}
	
	public PersistentCookieStore getMyCookieStore(){
		return myCookieStore;
	}
	
	/**
	 * Static, so it is shared by every caller; it is true for the 2 s after a first press.
	 */
	private static Boolean isExit = false;
	
	/**
	 * The first call sets the flag, shows a toast and starts a Timer that clears the flag after
	 * 2000 ms. A second call inside that window finishes the registered activities and everything
	 * in ActivityStack. Example: a press at 0 s shows the toast, a press at 1.5 s exits, and a
	 * press at 2.5 s would show the toast again.
	 */
	public void exitBy2Click(Activity activity) {
		if(!isExit){
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次返回键退出程序", Toast.LENGTH_LONG).show();
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			clearActivity();
			ActivityStack.finishAll();
		}
	}

}
