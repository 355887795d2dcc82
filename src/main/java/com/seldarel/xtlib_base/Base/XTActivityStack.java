/*
 * Keeps a process-wide stack of activities, with index 0 the oldest and the end the newest, and
 * finishes them singly, by class, by range or all together. A single lazily built instance holds
 * the stack. The finish methods for one activity, a class or a range all go through
 * finishActivity(Activity), which removes the entry and then calls finish. Classes match by
 * getClass().equals, so a subclass never matches its parent.
 */
package com.seldarel.xtlib_base.Base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class XTActivityStack {
    private static XTActivityStack instance;
    private Stack<Activity> activityStack = new Stack<>();


    protected static XTActivityStack newInstance() {
        return new XTActivityStack();
    }

    /**
     * The inner check stops a second thread that also saw null from building another instance.
     */
    public static XTActivityStack getInstance() {
        // 双重校验
        if (instance == null) {
            synchronized (XTActivityStack.class) {
                if (instance == null) {
                    instance = newInstance();
                }
            }
        }
        return instance;
    }

    private XTActivityStack() {
    }


    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity == null)
            return;
        activityStack.remove(activity);
    }

    /**
     * Scans from the newest entry down and returns the latest activity of exactly cls, or null
     * when none matches.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i > -1; i--) {
            if (activityStack.get(i) == null)
                continue;
            if (activityStack.get(i).getClass().equals(cls))
                return activityStack.get(i);
        }
        return null;
    }

    /**
     * An empty stack makes lastElement throw NoSuchElementException, here and in finishActivity().
     */
    public Activity currentActivity() {
        return activityStack.lastElement();
    }

    public void finishActivity() {
        finishActivity(activityStack.lastElement());
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类的Activity(从栈底开始查找的第一个)
     */

    public void finishActivity(Class<?> cls) {
        Activity mActivity = null;
        // Iteration starts at index 0, so the oldest instance of cls is the one finished.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (next.getClass().equals(cls)) {
                mActivity = next;
                break;
            }
        }
        if (mActivity != null)
            finishActivity(mActivity);
    }

    public void finishAllActivity() {
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 关闭指定Class之上(不含该Class)到栈顶之间的Activity
     */
    public void finishActivityToBottom(Class<?> cls) {
        boolean isFinish = false;
        // Matches are gathered first and finished after the scan, since finishActivity removes
        // entries and would shift the indexes being walked. For A,B,C,D with A oldest and cls B, D
        // and C finish and B stays; if cls is absent nothing finishes.
        List<Activity> tempList = new ArrayList<>();
        for (int i = activityStack.size() - 1; i > -1; i--) {
            if (activityStack.get(i) == null)
                continue;
            if (activityStack.get(i).getClass().equals(cls)) {
                isFinish = true;
                break;
            } else {
                tempList.add(activityStack.get(i));
            }

        }
        if (isFinish) {
            for (Activity activity : tempList) {
                finishActivity(activity);
            }
        }
        tempList.clear();
    }

    /**
     * 关闭指定cls到栈顶之间的Activity
     */
    public void finishActivityToTop(Class<?> cls) {
        boolean isFinish = false;
        List<Activity> tempList = new ArrayList<>();
        for (int i = activityStack.size() - 1; i > -1; i--) {
            if (activityStack.get(i) == null)
                continue;
            // Added before the class test, so the match itself also finishes: for A,B,C,D and cls
            // B the list is D,C,B.
            tempList.add(activityStack.get(i));
            if (activityStack.get(i).getClass().equals(cls)) {
                isFinish = true;
                break;
            }

        }
        if (isFinish) {
            for (Activity a : tempList)
                finishActivity(a);
        }
        tempList.clear();
    }


    // 退出应用程序
    public void AppExit(Context context) {
        try {
            finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }

}
