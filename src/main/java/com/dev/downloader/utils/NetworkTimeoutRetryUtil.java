/*
 * Lets download threads wait while the network is down and wakes them when it returns. On Lollipop
 * and later, poll returns at once if the network, and Wi-Fi for wifi-only models, is up. Otherwise
 * it raises a waiter count and blocks on a queue for up to networkTimeout ms. When a network
 * appears, delayNetworkCheck posts -352 after 300 ms. Its handler picks Wi-Fi or not, and recover
 * posts -350 or -351 after 1200 ms. Those handlers drain the waiter counts, offering one token per
 * waiter.
 */
package com.dev.downloader.utils;

import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dev.downloader.model.BaseModel;
import com.dev.downloader.task.ItemTask;
import com.dev.downloader.thread.Worker;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkTimeoutRetryUtil {
    private static volatile NetworkTimeoutRetryUtil instance;
    private final LinkedBlockingQueue<Byte> normalQueue = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<Byte> wifiOnlyQueue = new LinkedBlockingQueue<>();

    /**
     * Static counters of threads currently blocked in poll, one per queue. They are assigned in
     * the constructor, so getInstance must run before the handler drains them.
     */
    private static AtomicInteger normalCnt;
    private static AtomicInteger wifiOnlyCnt;

    private NetworkTimeoutRetryUtil() {
        // Handler messages -350, -351 and -352 are handled only after the first getInstance
        // registers this callback.
        Worker.registerCallback(Worker.getWorkerInstance(), new NtCallback());
        normalCnt = new AtomicInteger(0);
        wifiOnlyCnt = new AtomicInteger(0);
    }

    public static NetworkTimeoutRetryUtil getInstance() {
        if (instance == null) {
            synchronized (NetworkTimeoutRetryUtil.class) {
                if (instance == null) {
                    instance = new NetworkTimeoutRetryUtil();
                }
            }
        }
        return instance;
    }

    private boolean offer(boolean wifionly) {
        // The queues are unbounded, so offer always succeeds.
        return (wifionly ? wifiOnlyQueue : normalQueue).offer((byte) 0);
    }

    public void recover(boolean wifionly) {
        // 这里不能立刻恢复
        // 考虑一次性出队列来最小化性能损耗
        Worker.getWorkerInstance().sendEmptyMessageDelayed(wifionly ? -350 : -351, 1200);
    }

    public void delayNetworkCheck(ConnectivityManager connectivityManager) {
        // The manager travels in msg.obj so the handler can check whether the active network is
        // metered.
        Message message = Message.obtain(Worker.getWorkerInstance(), -352, connectivityManager);
        Worker.getWorkerInstance().sendMessageDelayed(message, 300);
    }

    public boolean poll(final BaseModel baseModel) {
        boolean result = true;

        // Below Lollipop the else-branch is skipped and result stays true, so callers never wait.
        if (ConnectivityUtil.isNetworkAvailableFrequently() && (!baseModel.wifionly || ConnectivityUtil.isWifiAvailableFrequently())) {
            result = true;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinkedBlockingQueue<Byte> linkedBlockingQueue = baseModel.wifionly ? wifiOnlyQueue : normalQueue;
            AtomicInteger atomicInteger = baseModel.wifionly ? wifiOnlyCnt : normalCnt;
            Byte token = null;
            try {
                // The count is raised before blocking so a recovery that runs during the wait sees
                // this waiter and offers a token for it.
                atomicInteger.incrementAndGet();
                token = linkedBlockingQueue.poll(baseModel.networkTimeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag; token stays null, so poll returns false.
                Thread.currentThread().interrupt();
            }

            // On timeout the waiter removes its own count; when a token arrives, the handler has
            // already decremented it.
            if (null == token) {
                atomicInteger.decrementAndGet();
            }

            result = token != null;
        }

        return result;
    }

    /**
     * <pre>
     * 延时100毫秒后再检查网络, 仍不可用且任务状态不是12时通知网络丢失
     * </pre>
     *
     * @param itemTask 传入任务, 目前需要ItemTask中的一些状态
     */
    public static void onDelayNetworkCheckAndCallback(final ItemTask itemTask) {
        // An interrupted sleep is only logged, and the check runs immediately.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException ie) {
            LogUtil.e("NetworkTimeoutRetryUtil", "exp delay err: " + ie);
        }

        boolean needToPause = !ConnectivityUtil.isNetworkAvailableFrequently() || (itemTask.downFile.base.wifionly && !ConnectivityUtil.isWifiAvailableFrequently());
        // Tasks whose state is 12 are never reported as network-lost.
        if (needToPause &&
                (12 != itemTask.state)) {
            Worker.getWorkerInstance().onNetworkLost(itemTask);
        }
    }

    private static class NtCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -352:
                    ConnectivityManager connectivityManager = (ConnectivityManager) msg.obj;
                    String nt = UniBaseUtil.getNetworkType();
                    // Counts as Wi-Fi if the active network is unmetered or the SDK reports type
                    // "wifi".
                    boolean isWifi = !connectivityManager.isActiveNetworkMetered() || TextUtils.equals("wifi", nt);
                    NetworkTimeoutRetryUtil.getInstance().recover(isWifi);
                    break;
                // There is no break, so a Wi-Fi recovery releases both wifi-only and normal
                // waiters, while -351 releases only normal ones. For example, with 2 wifi-only and
                // 3 normal waiters, -350 offers 5 tokens in total.
                case -350:
                    while (wifiOnlyCnt.get() > 0) {
                        wifiOnlyCnt.decrementAndGet();
                        NetworkTimeoutRetryUtil.getInstance().offer(true);
                    }
                case -351:
                    while (normalCnt.get() > 0) {
                        normalCnt.decrementAndGet();
                        NetworkTimeoutRetryUtil.getInstance().offer(false);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }

}
