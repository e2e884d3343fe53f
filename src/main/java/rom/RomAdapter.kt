package rom

/** The phone maker's system (ROM) as the permission code tells them apart (createRomAdapter). */
interface RomAdapter

class HuaweiRomAdapter : RomAdapter
class XiaomiRomAdapter : RomAdapter
class VivoRomAdapter : RomAdapter
class OppoRomAdapter : RomAdapter
class LenovoRomAdapter : RomAdapter
class SamsungRomAdapter : RomAdapter
