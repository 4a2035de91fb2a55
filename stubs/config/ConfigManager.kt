// Ad SDK stand-in: config manager.
package config

class ConfigManager
