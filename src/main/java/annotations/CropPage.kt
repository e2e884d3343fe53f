package annotations

/** Marks the image crop page. */
@Target(AnnotationTarget.CLASS)
annotation class CropPage
