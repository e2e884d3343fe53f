/*
 * Posts a notification for trainResult whose custom view shows a rounded, center-cropped cover
 * image. invoke loads the bitmap from the shared image cache and crops it onto a square canvas, or
 * falls back to a placeholder drawable. It then fills the text and arrow in the given RemoteViews
 * and wires a tap to open DigitalSelectResultActivity with the result. Both the PendingIntent
 * request code and the notification id are imageUrl.hashCode(), so posting again for the same URL
 * replaces the earlier notification.
 */
package notification

import app.di.CacheHolder
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.di.ImageOptions
import bean.TrainResultBean
import com.valnonix.ai.camera.app.App
import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity
import app.res.DimenResolver
import util.ToastUtils

class NotificationBuilderCoroutine(
    private val imageUrl: String,
    private val remoteViews: RemoteViews,
    private val trainResult: TrainResultBean
) {
    suspend operator fun invoke() {
        val options = ImageOptions.DEFAULT
        val imageCache = CacheHolder.cacheManager
        val coil: Bitmap? = imageCache.loadBitmap(imageUrl, options)

        // Only a bitmap that actually loaded is cropped; a null result skips to the placeholder
        // below.
        val croppedBitmap = coil?.let { it ->
            val width =
                DimenResolver.getDimensionPixelSize(com.xmhl.photoart.baibian.R.dimen.dp_40)
            val height =
                DimenResolver.getDimensionPixelSize(com.xmhl.photoart.baibian.R.dimen.dp_40)
            val radius =
                DimenResolver.getDimensionPixelSize(com.xmhl.photoart.baibian.R.dimen.dp_10).toFloat()

            val x: Float
            val y: Float
            val viewport: Float
            val bitmapWidth = it.width
            val bitmapHeight = it.height
            // The ratios are compared by cross-multiplying, with no division: the source is wider
            // than the target exactly when bitmapWidth/bitmapHeight > width/height.
            val aspectRatio = bitmapWidth * height
            val targetAspectRatio = width * bitmapHeight
            // A wider source is scaled to fill the height and shifted left to center it, e.g. a
            // 200x100 bitmap into 80x80: 16000 > 8000, scale 0.8 gives 160x80, x = (80-160)/2 =
            // -40. Taller or equal sources fill the width and shift up instead.
            if (aspectRatio > targetAspectRatio) {
                val scaleX = height.toFloat() / bitmapHeight
                y = 0f
                viewport = scaleX
                x = (width - bitmapWidth * scaleX) / 2f
            } else {
                val scale = width.toFloat() / bitmapWidth
                viewport = scale
                y = (height - bitmapHeight * scale) / 2f
                x = 0f
            }


            // preScale after postTranslate still applies the scale first and the offset second, so
            // x and y are measured in target pixels.
            val matrix = Matrix().apply {
                postTranslate(x, y)
                preScale(viewport, viewport)
            }
            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap).apply {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)

                val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
                // The opaque rounded rectangle acts as a mask: SRC_IN then keeps bitmap pixels
                // only where the rectangle was drawn, leaving the corners transparent.
                drawRoundRect(rectF, radius, radius, paint)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                drawBitmap(it, matrix, paint)
            }
            bitmap
        }
        if (croppedBitmap == null) {
            remoteViews.setImageViewResource(
                com.xmhl.photoart.baibian.R.id.iv_video_cover,
                com.xmhl.photoart.baibian.R.drawable.placeholder_round_corner_4
            )
        } else {
            remoteViews.setImageViewBitmap(com.xmhl.photoart.baibian.R.id.iv_video_cover, croppedBitmap)
        }
        remoteViews.setTextViewText(
            com.xmhl.photoart.baibian.R.id.tv_content,
            ToastUtils.d(com.xmhl.photoart.baibian.R.string.digital_avatar_finished)
        )
        val context = App.instance
        val intent = Intent(App.InstanceHolder.getInstance(), DigitalSelectResultActivity::class.java)
        intent.putExtra("param:train_result", trainResult)

        // From Android 12 a PendingIntent must declare its mutability explicitly, so FLAG_MUTABLE
        // is added only on those versions.
        val pendingFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        remoteViews.setImageViewResource(
            com.xmhl.photoart.baibian.R.id.iv_check_detail,
            com.xmhl.photoart.baibian.R.drawable.ic_next
        )
        // The request code matches the notification id, so each notification keeps its own
        // PendingIntent, and FLAG_UPDATE_CURRENT only refreshes the extras of a repost.
        val pendingIntent = PendingIntent.getActivity(
            App.InstanceHolder.getInstance(),
            imageUrl.hashCode(),
            intent,
            pendingFlag
        )
        val compat = NotificationCompat.Builder(App.InstanceHolder.getInstance(), "channel_id_my_creation")
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(com.xmhl.photoart.baibian.R.drawable.ic_notification_small_icon)
            // The custom view is the content, decorated by the system.
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteViews)
            .setContentIntent(pendingIntent)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setColor(Color.WHITE)
            // A tap dismisses the notification.
            .setAutoCancel(true)
            .setOngoing(false)
            .setPriority(NotificationCompat.PRIORITY_MAX)
        val notificationManager =
            App.InstanceHolder.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8. Creating a channel whose id already exists adds no
        // duplicate, so this call is safe to repeat on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "channel_id_my_creation",
                "作品制作提醒",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val build: Notification = compat.build()

        // This assignment replaces every flag the builder set with FLAG_AUTO_CANCEL alone.
        build.flags = Notification.FLAG_AUTO_CANCEL
        notificationManager.notify(
            imageUrl.hashCode(),
            build
        )

    }
}
