package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Entry point to module management; init must run before the other calls.
 */
public interface ModuleHost {


  public void init(@NonNull Application application, @NonNull MonitorConfig monitorConfig);


  public ModuleManager getManager();

  @NonNull
  public ModuleRegistryBean getRegistry();
  /** The settings the cloud sends for the module (the same record as getRegistry). */
  public ModuleRegistryBean getCloudConfig();


  public ModuleHandle getHandle(String type);

  public void unbind(String name);


  public void remove(String name);


  public void addListener(ApmNetworkData data);

}
