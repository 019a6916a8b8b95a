/*
 * Describes a playlist by title, name and a URI, plus a list of items. Each item has a settable
 * id, URI and label.
 */
package app.player2;

import android.net.Uri;

import java.util.List;

public interface Playlist {

  String getTitle();

  List<PlaylistItem> getItems();

  interface PlaylistItem {

    void setId(String id);

    String getId();

    void setUri(Uri uri);

    Uri getUri();

    void setLabel(CharSequence label);

    CharSequence getLabel();
  }

  String name();

  Uri getUri2();
}
