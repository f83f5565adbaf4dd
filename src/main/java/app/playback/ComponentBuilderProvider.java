/*
 * Provider whose every get() returns a new PlaybackComponentBuilder bound to the component's self
 * reference.
 */
package app.playback;

import inject.Provider;

final public class ComponentBuilderProvider implements Provider
{
    public final AppComponent component;

    public ComponentBuilderProvider(AppComponent component)
    {
        this.component = component;
    }

    @Override
    public Object get()
    {
        return new AppComponent.PlaybackComponentBuilder(component.self, null);
    }
}
