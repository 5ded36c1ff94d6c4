-- Reference database dnd35.sandg at DBversion 9, the version MySQLiteHelper.UpdateDatabase starts
-- from on a fresh install. The update steps 9..36 then create location, npcs, rules, story, the
-- player tables, battle_link, class_bonus, race_bonus, status_effects and the initiative tables,
-- add the later player columns and load the *.dd35 assets; so none of that is here, except npcs
-- (same statement as createNPCTable) and player_powers (no step creates it).
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE spell (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, full_text TEXT,
  reference TEXT, school TEXT, subschool TEXT, level TEXT, short_description TEXT, components TEXT,
  material_components TEXT, casting_time TEXT, range TEXT, duration TEXT, description TEXT,
  to_develop TEXT, spellcraft_dc TEXT, saving_throw TEXT, spell_resistance TEXT);

-- ch is numeric (the encounter and search filters compare it with numbers); challenge_rating is
-- its display form. environment is filled by the asset environment_sql.dd35.
CREATE TABLE monster (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, full_text TEXT,
  reference TEXT, family TEXT, type TEXT, size TEXT, alignment TEXT, environment TEXT, ch NUMERIC,
  challenge_rating TEXT, armor_class TEXT, base_attack TEXT);

CREATE TABLE item (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, full_text TEXT,
  reference TEXT, category TEXT, subcategory TEXT, price TEXT, cost TEXT, weight TEXT);

CREATE TABLE equipment (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, full_text TEXT,
  reference TEXT, family TEXT, category TEXT, subcategory TEXT, cost TEXT, weight TEXT, type TEXT,
  dmg_s TEXT, dmg_m TEXT, critical TEXT, armor_shield_bonus TEXT, maximum_dex_bonus TEXT,
  arcane_spell_failure_chance TEXT, armor_check_penalty TEXT, description TEXT);

-- classes (type 'base') and backgrounds (type 'background')
CREATE TABLE class (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, full_text TEXT,
  reference TEXT, type TEXT, alignment TEXT, hit_die TEXT);

CREATE TABLE race (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, full_text TEXT,
  reference TEXT);

-- full_text must come before reference (LoadFeatsAdvanced)
CREATE TABLE feat (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, type TEXT,
  full_text TEXT, reference TEXT);

CREATE TABLE skill (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, key_ability TEXT,
  full_text TEXT, reference TEXT);

CREATE TABLE domain (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, full_text TEXT,
  reference TEXT);

CREATE TABLE power (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, level TEXT,
  short_description TEXT, full_text TEXT, reference TEXT);

-- the layout fixDeityTable gives it (steps 0/8, before 9)
CREATE TABLE deity (`name` TEXT, `alignment` TEXT, `portfolio` TEXT, `favored_weapon` TEXT,
  `type` TEXT, `full_text` TEXT, `reference` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT);

CREATE TABLE npcs (id integer primary key autoincrement, name text not null, race text, class text,
  alignment text, location text, full_text text, reference text, notes text );

CREATE TABLE player_powers (id integer primary key autoincrement, character integer not null,
  name text not null, spellid text);
