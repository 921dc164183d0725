/*
 * A plain Activity showing the sticker pack. Its button sends an ENABLE_STICKER_PACK intent with
 * the pack id, this app's provider authority and the pack name. If no installed app handles that
 * action, a toast is shown instead.
 */
package com.dallevio.apps.utilities.brawlmate.stickers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dallevio.apps.utilities.brawlmate.R;

/**
 * The sticker pack screen: the pack's name and stickers, and a button that asks WhatsApp to add
 * the pack.
 */
public class EntryActivity extends Activity {

    /**
     * Sent as sticker_pack_id. The receiving app uses it to look the pack up under the authority
     * built from this package's name.
     */
    public static final String PACK_ID = "1";
    private static final int ADD_PACK = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        findViewById(R.id.btnAddPack).setOnClickListener(v -> {
            Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", PACK_ID);
            // The authority is this package name plus ".stickercontentprovider", so it follows the
            // application id.
            intent.putExtra("sticker_pack_authority", getPackageName() + ".stickercontentprovider");
            intent.putExtra("sticker_pack_name", getString(R.string.sticker_pack_name));
            try {
                startActivityForResult(intent, ADD_PACK);
            } catch (ActivityNotFoundException e) {
                // startActivityForResult throws this when no app handles the action, and the user
                // is told with a toast instead of a crash.
                Toast.makeText(this, R.string.whatsapp_missing, Toast.LENGTH_LONG).show();
            }
        });
    }
}
