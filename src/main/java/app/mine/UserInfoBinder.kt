/*
 * Fills the mine screen once a user info request finishes. On failure it falls back to the cached
 * user info from AppConfig. It loads the avatar, writes the id, nickname, diamond, cash and invite
 * texts, and then writes the diamond total and a new status into the fragment's view model state.
 */
package app.mine

import android.text.TextUtils
import model.InviteInfo
import app.binding.MineFragmentBinding
import com.xmhl.photoart.baibian.R
import config.AppConfig
import app.di.CacheHolder
import app.di.ImageOptions
import app.user.UserInfoMapper
import json.JsonUtils
import logging.Logger
import tabs.LogMessageBuilder
import util.DebugFlags
import util.ToastUtils

/**
 * 用户信息/余额信息回来后回填 UI
 */
class UserInfoBinder(
    private val fragment: VipFragment,
    private val binding: MineFragmentBinding,
) : Function1<Result<InviteInfo>, Unit> {
    override fun invoke(result: Result<InviteInfo>) {
        // A failed Result gives null here, so the AppConfig user info is shown instead and the UI
        // is filled in both cases.
        val userInfo = result.getOrNull() ?: AppConfig.getUserInfo()
        val tag = fragment.TAG
        val b = binding
        if (DebugFlags.isDebug()) {
            val message = "initUserInfoView userInfo response: ${JsonUtils.toJson(userInfo)}"
            val logger = Logger.instance
            logger.log(LogMessageBuilder.build(LogMessageBuilder.begin(logger, tag ?: "REFACE_TAG", '['), "] ", message))
        }
        // The placeholder and the error image are the same avatar drawable, and circle is turned
        // off.
        val builder = ImageOptions.ImageOptionsBuilder().apply {
            placeholder(R.drawable.ic_avatar_placeholder)
            circle(false)
            error(R.drawable.ic_avatar_placeholder)
        }
        CacheHolder.cacheManager.load(
            b.avatar,
            UserInfoMapper.getAvatarUrl(userInfo),
            builder.build(),
        )
        // The id is turned into text first. The default string is used only when that text is
        // empty; otherwise the id is formatted into user_id.
        b.userName.text = if (TextUtils.isEmpty(userInfo.id.toString())) {
            fragment.getString(R.string.user_id_default)
        } else {
            fragment.getString(R.string.user_id, userInfo.id.toString())
        }
        b.userId.text = userInfo.nickname
        b.diamondNumber.text = ToastUtils.getString(R.string.mine_diamond_balance, userInfo.diamond)
        // Accumulated cash is cash plus cashFrozen; for example, 10 and 2.5 give 12.5 before
        // formatting.
        b.accumulateCash.text = ToastUtils.formatAmount(userInfo.cash + userInfo.cashFrozen)
        b.canWithdraw.text = ToastUtils.formatAmount(userInfo.withdrawable)
        val balanceInfo = AppConfig.getBalanceInfo()
        // The invite tip comes from AppConfig's balance info, not from the Result. For example,
        // inviteCount 3 and inviteTotal 4 format as 7.
        b.shareCash.text = ToastUtils.getString(
            R.string.mine_invite_tip,
            ToastUtils.formatNumber(balanceInfo.inviteCount + balanceInfo.inviteTotal)
        )
        val viewModel = fragment.viewModel
        // diamond is widened to Long because that is what the state stores.
        val totalDiamondNum = userInfo.diamond.toLong()
        val tag2 = viewModel.TAG
        if (DebugFlags.isDebug()) {
            val message = "refreshTotalDiamondNum, totalDiamondNum: $totalDiamondNum"
            val logger = Logger.instance
            logger.log(LogMessageBuilder.build(LogMessageBuilder.begin(logger, tag2 ?: "REFACE_TAG", '['), "] ", message))
        }
        val stateFlow = viewModel.resetState
        // Compare-and-set loop: it copies the current state with the new total and status 300002.
        // If another writer changed the value in between, it rereads and tries again, so no
        // concurrent update is lost.
        while (true) {
            val current = stateFlow.value
            val next = current.copy(
                totalDiamondNum = totalDiamondNum,
                status = 300002,
            )
            if (stateFlow.compareAndSet(current, next)) break
        }
    }
}
