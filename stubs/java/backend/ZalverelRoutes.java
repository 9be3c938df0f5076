// Backend replacement: endpoints of the zalverel area.
package backend;

class ZalverelRoutes {
    static void register(Backend backend) {
    }
}
