/*
 * Supplies the lazy initializer for WithdrawDetailActivity's binding, inflating
 * activity_withdraw_detail without a parent and binding that view.
 */
package com.valnonix.ai.camera.ui.coin

import android.app.Activity
import app.binding.WithdrawDetailBinding
import com.xmhl.photoart.baibian.R

class WithdrawDetailActivityInflateBinding(private val delegate: Activity) : () -> WithdrawDetailBinding{
    override fun invoke(): WithdrawDetailBinding{
        return WithdrawDetailBinding.bind(delegate.layoutInflater.inflate(R.layout.activity_withdraw_detail, null, false))
    }
}
