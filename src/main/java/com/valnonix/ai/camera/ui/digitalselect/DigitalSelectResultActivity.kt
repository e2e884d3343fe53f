/*
 * Lets the user pick one of the avatar heads from a training result passed in the Intent, shown as
 * a single-selection list. The lazy adapter builds its items from trainResult when onCreate first
 * reads it, and SelectItemClickListener moves the selection to the tapped item. Back presses
 * either finish directly or go through a confirmation dialog, depending on an Intent flag. finish
 * saves a USER_DEFAULT result and, when returnToMain is set, starts MainActivity if it is not
 * already on the stack.
 */
package com.valnonix.ai.camera.ui.digitalselect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import app.base.BaseActivity
import app.binding.ActivityDigitalSelectResultBinding
import bean.TrainResultBean
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import common.ActivityStackManager
import config.AppConfig
import dialog.ConfirmDialog
import selectresult.BackConfirmCallback
import selectresult.BtnConfirmClick
import selectresult.OnBackClick
import selectresult.SelectItem
import selectresult.SelectResultAdapter
import selectresult.SelectResultViewModel
import util.IntentExtras
import utils.ToastUtils

class DigitalSelectResultActivity : BaseActivity() {

    companion object {
        const val INITIAL_FLAG = 0
    }

    val binding by lazy(ResultBindingLoader(this))
    /**
     * Each head becomes an item that is preselected when its type is USER_DEFAULT, with a missing
     * id or url replaced by an empty string. If no item qualifies, the first one is preselected,
     * so three heads of other types give the first one selected. When the result or its heads are
     * null, setNewData is skipped.
     */
    val adapterLazy = lazy {
        SelectResultAdapter().apply {
            trainResult.value?.heads?.let {
                val items =
                    it.map { avatarHead -> SelectItem(avatarHead.id ?: "", avatarHead.url ?: "", avatarHead.type == "USER_DEFAULT") }
                if (items.isNotEmpty() && items.find { item -> item.selected } == null) {
                    items[0].selected = true
                }
                setNewData(items)
            }
            listener = SelectItemClickListener(adapter = this)
        }
    }

    val viewModel: SelectResultViewModel by viewModels()

    /**
     * Null when the extra is absent; reads below go through safe calls, except right after the
     * USER_DEFAULT check.
     */
    val trainResult = lazy {
        intent.getParcelableExtra<TrainResultBean>("param:train_result")
    }
    /**
     * Defaults to true, so a caller must pass false explicitly to let back finish without
     * confirmation.
     */
    val showBackDialog = lazy { IntentExtras.getBoolean(intent, "param:show_back_dialog", true) }

    /**
     * When set, finish makes sure a MainActivity exists to return to.
     */
    var returnToMain = false

    override fun finish() {
        // super.finish runs first, so saving and relaunching happen while this activity is already
        // finishing.
        super.finish()
        if (trainResult.value?.type == "USER_DEFAULT") {
            // The !! cannot fail because the comparison above is false when trainResult is null.
            AppConfig.saveUser(trainResult.value!!)
        }
        if (returnToMain) {
            // 若 MainActivity 不在当前的页面栈中，则通过启动 MainActivity 的方式返回
            val activities = ActivityStackManager.activities.map { entry -> entry.value }
            val mainActivity = activities.find { activity -> activity.javaClass.name == MainActivity::class.java.name }
            // A new MainActivity is started only when the stack map holds none; NEW_TASK with
            // CLEAR_TASK clears the existing task, so nothing from this flow remains beneath it.
            if (mainActivity == null) {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        com.google.gson.internal.StatusBarHelper.initStatusBar(this, true, 2)
        // Registered with this activity as lifecycle owner, so system back presses reach
        // handleBackPress while it is started.
        onBackPressedDispatcher.addCallback(this) { handleBackPress() }
        binding.recyclerView.adapter = adapterLazy.value
        binding.titleBar.leftClickListener = OnBackClick(this)
        binding.btnConfirm.setOnClickListener(BtnConfirmClick(binding.btnConfirm, this))
    }

    fun handleBackPress() {
        if (showBackDialog.value) {
            ConfirmDialog
                .newInstance(ToastUtils.getString(R.string.digital_select_head_back_tip))
                .apply {
                    onConfirm = BackConfirmCallback(this@DigitalSelectResultActivity)
                }
                .show(supportFragmentManager, System.currentTimeMillis().toString())
        } else {
            finish()
        }
    }

    private class ResultBindingLoader(private val activity: Activity) :
        Function0<ActivityDigitalSelectResultBinding> {
        override fun invoke(): ActivityDigitalSelectResultBinding {
            return ActivityDigitalSelectResultBinding.bind(
                activity.layoutInflater.inflate(R.layout.activity_digital_select_result, null, false)
            )
        }
    }
}
