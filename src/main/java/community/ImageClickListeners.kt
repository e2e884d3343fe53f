package community

// The four photo openers under the names that the community list gives them.
typealias OneImageClickListener = ImagePreviewOpener
typealias TwoImageClickListener = PhotoPreviewOpener
typealias ThreeImageClickListener = PhotoViewerOpener
typealias FourImageClickListener = PicturePreviewOpener
