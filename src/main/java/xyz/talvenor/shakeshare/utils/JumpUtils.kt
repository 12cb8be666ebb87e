/*
 * Opens app screens through explicit Intents. Each go method either builds an Intent or passes a
 * class to one of the two startActivity overloads. Those overloads skip the launch when AppManager
 * already tracks an activity of that class name. goInteraction, goLogin and goMain add
 * FLAG_ACTIVITY_NEW_TASK when the given context is not an Activity.
 */
package xyz.talvenor.shakeshare.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.github.commons.base.AppManager

import galbedex.lib.utils.AppUtils

import xyz.talvenor.shakeshare.ui.WebViewActivity
import xyz.talvenor.shakeshare.ui.interaction.InteractionActivity
import xyz.talvenor.shakeshare.ui.login.LoginActivity
import xyz.talvenor.shakeshare.ui.login.LoginPasswordActivity
import xyz.talvenor.shakeshare.ui.login.RegisterActivity
import xyz.talvenor.shakeshare.ui.main.MainActivity
import xyz.talvenor.shakeshare.ui.mine.PermissionMgrActivity
import xyz.talvenor.shakeshare.ui.pay.PayActivity
import xyz.talvenor.shakeshare.ui.share.BindActivity
import xyz.talvenor.shakeshare.ui.splash.SplashActivity
import xyz.talvenor.shakeshare.ui.splash.SplashAdActivity

/**
 * Intent跳转到界面
 */
object JumpUtils {
    /**
     * 绑定设备
     */
    fun goBind(context: Context) {
        startActivity(context, BindActivity::class.java)
    }

    /**
     * 跳转交互界面
     */
    fun goInteraction(context: Context, passive: Boolean, mode: Int = 1) {
        val i = Intent(context, InteractionActivity::class.java)
        i.putExtra("passive", passive)
        i.putExtra("mode", mode)
        // Android requires a new-task flag to start an activity from a non-Activity context; an
        // Activity context keeps the launch in its own task.
        if (context !is Activity) {
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(context, i)
    }

    /**
     * 跳转登录界面
     */
    fun goLogin(context: Context, codeLogin: Boolean = false) {
        // codeLogin forces the verification-code screen. Otherwise the config's useVerifyCode
        // picks it, and a null config or false falls back to the password screen.
        val intent = if (codeLogin) {
            Intent(context, LoginActivity::class.java)
        } else {
            if (AppUtils.getAppConfig()?.useVerifyCode == true) {
                Intent(context, LoginActivity::class.java)
            } else {
                Intent(context, LoginPasswordActivity::class.java)
            }
        }
        val isActivity = context is Activity
        var ctx: Context? = if (isActivity) context else AppManager.getInstance().getTopActivity()
        // 非Activity时以原context在新任务中启动
        if (!isActivity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx = context
        }
        startActivity(ctx!!, intent)
        // After the launch, every tracked activity except the two login screens is finished. The
        // login screen becomes the only one left, whether it was just started or already open.
        AppManager.getInstance().finishAllWithout(
            LoginActivity::class.java.name,
            LoginPasswordActivity::class.java.name
        )
    }

    /**
     * 跳转主页
     */
    fun goMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        val isActivity = context is Activity
        var ctx: Context? = if (isActivity) context else AppManager.getInstance().getTopActivity()
        // 非Activity时以原context在新任务中启动
        if (!isActivity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx = context
        }
        startActivity(ctx!!, intent)
    }

    /**
     * 跳转支付
     */
    fun goPay(context: Context) {
        startActivity(context, PayActivity::class.java)
    }

    /**
     * 跳转权限管理
     */
    fun goPermissionMgr(context: Context) {
        startActivity(context, PermissionMgrActivity::class.java)
    }

    /**
     * 跳转注册界面
     */
    fun goRegister(context: Context) {
        startActivity(context, RegisterActivity::class.java)
    }

    /**
     * 跳转启动页广告
     */
    fun goSplashAd(context: Context) {
        // Not opened while SplashActivity is still tracked, so the ad screen never stacks on top
        // of the regular splash.
        if (AppManager.getInstance().getActivity(SplashActivity::class.java.name) != null) return
        startActivity(context, SplashAdActivity::class.java)
    }

    /**
     * 跳转浏览器视图
     */
    fun goWebView(context: Context, url: String, title: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        startActivity(context, intent)
    }

    /**
     * 判断主页是否已打开
     */
    fun isMainActive(): Boolean = (AppManager.getInstance().getActivity(MainActivity::class.java.name) != null)

    /**
     * Starts a fresh Intent for cls only when no activity with that class name is tracked;
     * otherwise it silently does nothing. No flags are added here.
     */
    fun startActivity(context: Context, cls: Class<*>) {
        if (AppManager.getInstance().getActivity(cls.name) == null) {
            context.startActivity(Intent(context, cls))
        }
    }

    fun startActivity(context: Context, intent: Intent) {
        // An Intent without an explicit component returns without launching. Every Intent built in
        // this object uses Intent(context, Class), so its component class name is the key for the
        // same duplicate check.
        val name = intent.component?.className ?: return
        if (AppManager.getInstance().getActivity(name) == null) {
            context.startActivity(intent)
        }
    }
}
