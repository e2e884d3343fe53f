package model

/** The user's own template that the make preview may open with (`param_template_model`). */
typealias DigitalAvatarViewModel2 = app.data.TemplateModel
