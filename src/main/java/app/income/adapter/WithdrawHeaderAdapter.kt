package app.income.adapter

/** The withdraw screen's income list (rewards, and withdrawals as negative amounts), under its balance card. */
class WithdrawHeaderAdapter : WithdrawDetailAdapter()
