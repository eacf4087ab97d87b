package unnamed;

/**
 * The app's base activity under its obfuscated name, which most screens extend.
 */
public class d extends BaseActivity {
}
