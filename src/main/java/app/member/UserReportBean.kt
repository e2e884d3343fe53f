/*
 * Carries a report on a user (name, report text, an integer icon and a list of ReportFuncBean
 * entries) across Parcel boundaries. writeToParcel writes the two strings, the icon, the list size
 * and then each entry, and UserReportBeanCreator reads them back in that same order, so the two
 * must change together. equals and hashCode cover all four fields, comparing the list by its own
 * equality.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable

/**
 * Report target bean representing a report on a user, carrying username,
 * report content, an icon value, and a list of report function beans.
 * Implements Parcelable for passing between components.
 */
internal class UserReportBean(
    val userName: String,
    val userReport: String,
    val userIcon: Int,
    val label: List<ReportFuncBean>
) : Parcelable {

    object UserReportBeanFactory {
        /**
         * Arguments are passed to the constructor in order: nickname, report, avatar, imgUrls.
         */
        fun create(nickname: String, report: String, avatar: Int, imgUrls: List<ReportFuncBean>): UserReportBean {
            return UserReportBean(nickname, report, avatar, imgUrls)
        }
    }

    class UserReportBeanCreator : Parcelable.Creator<UserReportBean> {
        override fun createFromParcel(source: Parcel): UserReportBean {
            // The !! throws NullPointerException if a null string is read here.
            val userName = source.readString()!!
            val userReport = source.readString()!!
            val userIcon = source.readInt()
            // The count comes before the entries, so a size of 0 yields an empty list and no entry
            // reads.
            val size = source.readInt()
            val labels = ArrayList<ReportFuncBean>(size)

            // Read report function beans from parcel
            repeat(size) {
                // Each entry must consume exactly the bytes that ReportFuncBean.writeToParcel
                // wrote, or every later read in the parcel is misaligned.
                labels.add(ReportFuncBean.CREATOR.createFromParcel(source))
            }

            return UserReportBean(userName, userReport, userIcon, labels)
        }

        override fun newArray(size: Int): Array<UserReportBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userName)
        out.writeString(userReport)
        out.writeInt(userIcon)
        out.writeInt(label.size)
        for (report in label) {
            report.writeToParcel(out, flags)
        }
    }

    /**
     * Uses the same four fields as equals, so equal beans get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = userName.hashCode()
        result = 31 * result + userReport.hashCode()
        result = 31 * result + userIcon.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserReportBean(userName=" + userName + ", userReport=" + userReport + ", userIcon=" + userIcon + ", label=" + label + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserReportBean) return false
        return userName == other.userName &&
                userReport == other.userReport &&
                userIcon == other.userIcon &&
                label == other.label
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserReportBean> = UserReportBeanCreator()
    }
}
