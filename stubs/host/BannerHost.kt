// Ad SDK stand-in: banner host.
package host

interface BannerHost
