/*
 * Builds fixed display data for the member screen: six user testimonials and three promotional
 * banners, each banner pairing a drawable with styled text. All strings and colors are resolved
 * through util.ToastUtils while the object initializes, which happens once, on first access to
 * MemberContent. The lists are mutable and held by a singleton, so any change made by one caller
 * is seen by every later reader.
 */
package app.member

import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.scale
import util.ToastUtils.getColor
import util.ToastUtils.getString
import com.xmhl.photoart.baibian.R

/**
 * Singleton, so both lists are built together the first time either one is touched and then reused
 * for the life of the process.
 */
internal object MemberContent {
    /**
     * Each testimonial pairs a nickname and comment string with a local avatar drawable; imgUrls
     * is empty for all six entries.
     */
    val memberReportUsers = mutableListOf<UserReportBean>().apply {
        add(
            UserReportBean.UserReportBeanFactory.create(
                nickname = getString(R.string.member_report_user_name_1),
                report = getString(R.string.member_report_user_comment_1),
                avatar = R.drawable.ic_member_report_user_1,
                imgUrls = emptyList()
            )
        )
        add(
            UserReportBean.UserReportBeanFactory.create(
                nickname = getString(R.string.member_report_user_name_2),
                report = getString(R.string.member_report_user_comment_2),
                avatar = R.drawable.ic_member_report_user_2,
                imgUrls = emptyList()
            )
        )
        add(
            UserReportBean.UserReportBeanFactory.create(
                nickname = getString(R.string.member_report_user_name_3),
                report = getString(R.string.member_report_user_comment_3),
                avatar = R.drawable.ic_member_report_user_3,
                imgUrls = emptyList()
            )
        )
        add(
            UserReportBean.UserReportBeanFactory.create(
                nickname = getString(R.string.member_report_user_name_4),
                report = getString(R.string.member_report_user_comment_4),
                avatar = R.drawable.ic_member_report_user_4,
                imgUrls = emptyList()
            )
        )
        add(
            UserReportBean.UserReportBeanFactory.create(
                nickname = getString(R.string.member_report_user_name_5),
                report = getString(R.string.member_report_user_comment_5),
                avatar = R.drawable.ic_member_report_user_5,
                imgUrls = emptyList()
            )
        )
        add(
            UserReportBean.UserReportBeanFactory.create(
                nickname = getString(R.string.member_report_user_name_6),
                report = getString(R.string.member_report_user_comment_6),
                avatar = R.drawable.ic_member_report_user_6,
                imgUrls = emptyList()
            )
        )
    }

    /**
     * Each banner text has the title at normal size, then two description parts shrunk to 60%
     * relative size, with the second part also colored.
     */
    val memberBanners = mutableListOf<MemberBannerBean>().apply {
        add(
            MemberBannerBean(
                image = R.drawable.bg_member_banner_1,
                bannerDesc = buildSpannedString {
                    append(getString(R.string.member_banner_title_1))
                    // scale wraps both description parts, so the colored span nested inside it is
                    // both scaled and colored, not colored alone.
                    scale(0.60F) {
                        append(getString(R.string.member_banner_desc_1_1))
                        // The color resource is resolved once here, so later theme or
                        // configuration changes do not update the already built text.
                        color(getColor(R.color.color_FFE283)) {
                            append(getString(R.string.member_banner_desc_1_2))
                        }
                    }
                }
            )
        )
        add(
            MemberBannerBean(
                image = R.drawable.bg_member_banner_2,
                bannerDesc = buildSpannedString {
                    append(getString(R.string.member_banner_title_2))
                    scale(0.60F) {
                        append(getString(R.string.member_banner_desc_2_1))
                        color(getColor(R.color.color_FFE283)) {
                            append(getString(R.string.member_banner_desc_2_2))
                        }
                    }
                }
            )
        )
        add(
            MemberBannerBean(
                image = R.drawable.bg_member_banner_3,
                bannerDesc = buildSpannedString {
                    append(getString(R.string.member_banner_title_3))
                    scale(0.60F) {
                        append(getString(R.string.member_banner_desc_3_1))
                        color(getColor(R.color.color_FFE283)) {
                            append(getString(R.string.member_banner_desc_3_2))
                        }
                    }
                }
            )
        )
    }
}
