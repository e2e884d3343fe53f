package model

/** The user's invite and wallet figures (members are added as callers use them). */
class InviteInfo
