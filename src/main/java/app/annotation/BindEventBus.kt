package app.annotation

/** Marks a screen whose @Subscribe methods are registered with EventBus while it lives. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindEventBus
