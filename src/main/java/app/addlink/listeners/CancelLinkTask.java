package app.addlink.listeners;

import java.util.Objects;

import app.data.links.LinksEntity;

/**
 * Deletes the link stored by a cancelled add, and only when its URL matches the text captured at
 * cancel time.
 */
public final class CancelLinkTask implements Runnable {
  public final AddLinkViewModel viewModel;
  public final String url;

  public CancelLinkTask(AddLinkViewModel viewModel,
      String url) {
    this.viewModel = viewModel;
    this.url = url;
  }

  @Override
  public void run() {
    try {
      int retries = 0;
      // Wait up to 60 seconds for a running add to finish before deleting its link.
      while (viewModel.busy && retries < 60) {
        // If busy is still true after the 60th poll, deletion goes ahead anyway.
        Thread.sleep(1000L);
        String message = "AddLinkViewModel.cancelAddLink(). delete link retry " + ++retries;
      }
      LinksEntity entity = viewModel.currentLink;
      // A null currentLink means the add stored nothing to undo.
      if (entity != null) {
        // Objects.equals covers a null url or a null stored link without throwing.
        if (Objects.equals(url, entity.link)) {
          String message = "AddLinkViewModel.cancelAddLink(). url " + url + " delete link " + viewModel.currentLink;
          viewModel.repository.deleteById(viewModel.currentLink.id);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions (from Thread.sleep) without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
