/*
 * Holds a playlist's name, URI and item list in plain fields set through constructors and setters.
 * getTitle always returns null, and the name and items stay null until their setters are called.
 */
package app.player2;

import android.net.Uri;

import java.util.List;

import app.player2.Playlist.PlaylistItem;

public class PlaylistImpl implements Playlist {

  private String name;

  private Uri uri;

  private List<PlaylistItem> items;

  public PlaylistImpl(String uri) {
    // Uri.parse does not check the string, so bad input shows up only later, when the URI is used.
    this.uri = Uri.parse(uri);
  }

  public PlaylistImpl(Uri uri) {
    this.uri = uri;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public List<PlaylistItem> getItems() {
    return items;
  }

  @Override
  public Uri getUri2() {
    return uri;
  }

  @Override
  public String name() {
    return name;
  }

  public void setItems(List<PlaylistItem> items) {
    this.items = items;
  }
}
