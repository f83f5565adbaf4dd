/*
 * Supplies a new ActivityInjectorFactory on each get call, bound to the component's self reference
 * and given a null provider.
 */
package app.di4;

import javax.inject.Provider;

public class ActivityFactoryProvider implements Provider<Object> {

   public final AppComponent component;

   public ActivityFactoryProvider(AppComponent component) {
      this.component = component;
   }

   @Override
   public Object get() {
      return new AppComponent.ActivityInjectorFactory(component.self, null);
   }
}
