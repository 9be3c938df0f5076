// Backend replacement: endpoints of the wallet area.
package backend;

class WalletRoutes {
    static void register(Backend backend) {
    }
}
