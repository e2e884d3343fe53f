package app.annotation

/** Marks a dialog that set up ImmersionBar, so that it is released when the dialog goes. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class UseImmersionBar
