package transform

/** The transform that waited for membership, started once the member page reports a member. */
typealias PendingTransformTask = app.photo.transform.StartProgressRunnable
