package com.dorlario.best.response;

import java.util.List;
import java.util.Map;

/**
 * Unset flags read false, numbers 0, and strings, lists and the map null.
 */
public class DorlarioZmlConfigData {

    public boolean zml_open;

    public long zml_send_data_interval;

    public String zmlplayer_entry;

    public boolean zmllocalplayer_close;

    public long zml_time_out;

    public boolean zml_palyer_res_download_close;

    public int interval;

    public boolean zmlLocalplayer_ii;

    public boolean zmlLocalplayer_ii_full;

    public boolean zmlLocalplayer_ii_bate;

    public boolean zmllocalplayer_close_verify_local_file_md5;

    public boolean zmllocalplayer_close_verify_md5;

    public boolean zmlplayer_js_log_close;

    public boolean zmlplayer_checkout_key_close;

    public String zml_player_end_symbol;

    public List<String> checkout_courseware_ids;

    public List<String> set_courseware_ids;

    public List<String> zml_send_data_all_ready_actions;
    
    public List<String> zml_send_data_data_ready_actions;
    
    /**
     * Keyed end symbols, kept apart from the single zml_player_end_symbol.
     */
    public Map<String, String> zml_player_usage_end_symbol;

    public List<String> filter_checkout_keys;
}
