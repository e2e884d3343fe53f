package app.sync

/** The user's image data (records, collections); members are added as their screens come in. */
class ImageRepository
